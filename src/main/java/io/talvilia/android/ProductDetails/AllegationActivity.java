/*
 * Shows one cosmetic allegation taken from the "allegation" entry of NavigationManager: its icon,
 * its name after the "without" string, and its body text. The system Back and the goBack path both
 * end in onBackPressed, which sets ARG_CALLER to "backToScan" before finishing with transition 3.
 */
package io.talvilia.android.ProductDetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;

public class AllegationActivity extends AppCompatActivity {
    CosmeticProduct.Allegation allegation;

    /**
     * Public static entry that forwards to the private goBack, so outside callers leave through
     * the same path as the system Back.
     */
    public static void onToolbarNavigationClick(AllegationActivity activity, View view) {
        activity.goBack(view);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        NavigationManager.getInstance().putString("ARG_CALLER", "backToScan").finishWithTransition(this, 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            allegation = (CosmeticProduct.Allegation) NavigationManager.getInstance().getSerializable("allegation");
        }
        setContentView(R.layout.cosmetic_allegation_details);
        // set up views
        ImageView allegationIcon = findViewById(R.id.allegation_icon);
        TextView allegationTitle = findViewById(R.id.allegation_title);
        TextView allegationDescription = findViewById(R.id.allegation_description);
        // A missing allegation leaves the icon and both texts at their layout defaults instead of
        // failing.
        if (allegation != null) {
            allegationIcon.setImageResource(allegation.getIconResId(this));
            allegationTitle.setText(getString(R.string._without) + " " + allegation.getName());
            allegationDescription.setText(allegation.getBody());
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.product_nutrition_good_header));
        toolbar.setNavigationOnClickListener(new AllegationClickListener(this));
    }


}
