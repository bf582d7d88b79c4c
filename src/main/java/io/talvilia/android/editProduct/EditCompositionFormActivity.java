/*
 * Asks whether the product's packaging is flat or not before the ingredients photo is taken. The
 * Next button stays disabled and half-transparent until the user taps one of the two options. Next
 * then hands the product and the choice to EditBeforePhotoActivity. The choice is kept in isFlat,
 * where null means nothing is chosen yet, and it survives state restore along with the product.
 */
package io.talvilia.android.editProduct;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.editProduct.deprecaded.ProductAnalytics;
import io.talvilia.android.R;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

public class EditCompositionFormActivity extends AppCompatActivity {

    private Product product;
    /**
     * Three states: null for no choice yet, true for flat and false for round.
     */
    private Boolean isFlat = null;

    /**
     * Lifecycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_3_composition);

        Tools.logDebug("EditCompositionFormActivity", "onCreate");
        // 1. Get Data
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The product is read from the session only when the intent carries extras.
            product = NavigationManager.getInstance().getProduct();
        }

        // 2. Tracking
        new ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductChosePackaging, this);

        // 3. Find Views
        View nextButton = findViewById(R.id.button_next);
        // isFlat is still null here, because restore runs after onCreate, so the button starts
        // disabled and onRestoreInstanceState re-enables it.
        if (isFlat == null) {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.5f);
        }
        nextButton.setOnClickListener(this::onNextClicked);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 4. Start
        setupPackagingChoices();

    }


    /**
     * State
     */

    private void onNextClicked(View view) {
        // Hands the choice on as ARGS_TYPE_IS_FLAT, read by the next screen, which slides in from the
        // right (transition 2).
        NavigationManager.getInstance().withProduct(product).putBoolean("ARGS_TYPE_IS_FLAT", isFlat).withTransitionType(2).startActivity(this, EditBeforePhotoActivity.class);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The product and the packaging choice are saved here.
        outState.putSerializable("product", product);
        // Stored as Serializable so that null stays distinct from false, which putBoolean could
        // not keep.
        outState.putSerializable("isFlat", isFlat);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        product = (Product) savedInstanceState.getSerializable("product");
        isFlat = (Boolean) savedInstanceState.getSerializable("isFlat");
        // Only a restored choice re-enables Next; with no choice the button stays disabled.
        if (isFlat != null) {
            View nextButton = findViewById(R.id.button_next);
            nextButton.setEnabled(true);
            nextButton.setAlpha(1f);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void setupPackagingChoices() {
        View flatOption = findViewById(R.id.picture_radio_container_1);
        View roundOption = findViewById(R.id.picture_radio_container_2);
        RadioButton flatRadioButton = (RadioButton) findViewById(R.id.radio_button_1);
        RadioButton roundRadioButton = (RadioButton) findViewById(R.id.radio_button_2);

        View button_next = findViewById(R.id.button_next);
        TextView tvCompositionShape = (TextView) findViewById(R.id.tv_composition_shape);
        // Food products get a food-specific version of the shape question.
        if (product instanceof FoodProduct)
            tvCompositionShape.setText(R.string.edit_food_packaging_ask_shape);

        // The whole option container is clickable, not only the radio button inside it.
        flatOption.setOnClickListener((v) -> selectFlatPackaging(flatRadioButton, roundRadioButton, button_next, v));
        roundOption.setOnClickListener((v) -> selectNonFlatPackaging(flatRadioButton, roundRadioButton, button_next, v));
    }

    private void selectFlatPackaging(RadioButton flatRadioButton, RadioButton roundRadioButton, View buttonNext, View v) {
        // Setting both buttons from the same value keeps exactly one checked. Next is then enabled
        // at full opacity.
        isFlat = true;
        flatRadioButton.setChecked(isFlat);
        roundRadioButton.setChecked(!isFlat);
        buttonNext.setEnabled(true);
        buttonNext.setAlpha(1f);
    }

    private void selectNonFlatPackaging(RadioButton flatRadioButton, RadioButton roundRadioButton, View buttonNext, View v) {
        // Mirrors the flat case with the opposite value.
        isFlat = false;
        flatRadioButton.setChecked(isFlat);
        roundRadioButton.setChecked(!isFlat);
        buttonNext.setEnabled(true);
        buttonNext.setAlpha(1f);
    }


    /**
     * Results
     */

    @Override
    public void onBackPressed() {
        // super finishes the screen; the slide-out-right animation then plays instead of the
        // default one.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
