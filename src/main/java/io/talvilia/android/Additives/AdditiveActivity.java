package io.talvilia.android.Additives;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Model.Additive;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.ProductDetails.AdditiveDetailsActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Navigator;

import java.util.ArrayList;

import ui.ProductRepository;

/**
 * Lists the additives of the product handed over through Navigator and opens details for a tapped
 * one.
 */
public class AdditiveActivity extends BaseAdditiveActivity implements AdditiveAdapter.OnAdditiveClickListener {

    public FoodProduct product;

    ProductRepository loader;

    @Override
    public void onAdditiveClick(Additive additive) {
        // Animation codes 2 and 3 are the same pair used when finishing in onBackPressed.
        Navigator.getInstance()
                .putExtra("ARG_ADDITIVE", additive)
                .setEnterAnimation(2)
                .setExitAnimation(3)
                .start(this, AdditiveDetailsActivity.class);
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Static entry point so the back listener can reach the private handler.
     */
    public static void onToolbarBackClick(AdditiveActivity activity, View view) {
        activity.handleBackClick(view);
    }

    @Override
    public void onBackPressed() {
        // Closes through Navigator with exit animation 3 instead of the default back handling.
        Navigator.getInstance().finish(this, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.additive_main);

        // With no product the list stays empty, but the toolbar is still set up.
        product = (FoodProduct) Navigator.getInstance().getObject();
        if (product != null) {
            ArrayList<String> additiveNumbers = product.getAdditiveCodes();
            RecyclerView rv = (RecyclerView) findViewById(R.id.additive_recyclerview);
            loader.loadAdditives(additiveNumbers, new AdditiveListCallback(this, rv));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.pToolbar);
        setSupportActionBar(toolbar);
        // The action bar can be null, so the call is guarded.
        if (getSupportActionBar() != null) getSupportActionBar().v(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        TextView pageTitleTextView = (TextView) findViewById(R.id.toolbar_title);
        pageTitleTextView.setText(R.string.toolbar_additives_all_title);
    }
}
