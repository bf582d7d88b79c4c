/*
 * Shows the additives of the product held by the NavigationManager singleton and opens a details
 * screen for a tapped one. In onCreate the product's additive id list goes to the
 * ProductRepository in loader, and AdditiveListCallback fills the RecyclerView once the result
 * arrives. loader must therefore be set before onCreate runs whenever a product is present. Taps
 * come back through onAdditiveClick, and both the toolbar arrow and the system back key end in
 * finishWithTransition.
 */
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
import io.talvilia.android.Tools.NavigationManager;

import java.util.ArrayList;

import app.presentation.ProductRepository;

/**
 * Lists the additives of the product handed over through NavigationManager and opens details for a tapped
 * one.
 */
public class AdditiveActivity extends BaseAdditiveActivity implements AdditiveAdapter.OnAdditiveClickListener {

    /**
     * Read from NavigationManager in onCreate; when it is null nothing is loaded.
     */
    public FoodProduct product;

    /** Set by the graph's AdditivesInjector (the app component lives in another package). */
    public ProductRepository loader;

    @Override
    public void onAdditiveClick(Additive additive) {
        // The additive travels under the key "ARG_ADDITIVE", so the details screen has to read
        // that same key; the settings are chained first because startActivity comes last.
        NavigationManager.getInstance()
                .putSerializable("ARG_ADDITIVE", additive)
                .withTransitionType(2)
                .setCloseMode(3)
                .startActivity(this, AdditiveDetailsActivity.class);
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Static entry point that lets code outside the class reach the private back handler.
     */
    public static void onToolbarBackClick(AdditiveActivity activity, View view) {
        activity.handleBackClick(view);
    }

    @Override
    public void onBackPressed() {
        // Closes through NavigationManager with exit animation 3 instead of the default back handling.
        NavigationManager.getInstance().finishWithTransition(this, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.additive_main);

        // The cast throws ClassCastException if the stored product is not a FoodProduct.
        product = (FoodProduct) NavigationManager.getInstance().getProduct();
        if (product != null) {
            ArrayList<String> additiveNumbers = product.getAdditivesList();
            RecyclerView rv = findViewById(R.id.additive_recyclerview);
            // The callback keeps both the activity and the view so it can build the adapter when
            // the result arrives.
            loader.loadAdditivesByIds(additiveNumbers, new AdditiveListCallback(this, rv));
        }

        Toolbar toolbar = findViewById(R.id.pToolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is only enabled when a bar exists.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        TextView pageTitleTextView = findViewById(R.id.toolbar_title);
        pageTitleTextView.setText(R.string.toolbar_additives_all_title);
    }
}
