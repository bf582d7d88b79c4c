package io.talvilia.android.EditProduct;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.EditProduct.food.EditFoodNutritionActivity;
import io.talvilia.android.R;
import io.talvilia.android.Model.Cosmetic;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Ingredient;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.AppSession;
import io.talvilia.android.Tools.Tools;

/**
 * Lets the user confirm the ingredients already on the product. Yes saves them with the "auto"
 * source. No sends cosmetics to the composition form and other products to the photo step.
 */
public class EditCheckIngredientsActivity extends AppCompatActivity {

    private Product product;
    private String caller;
    private IngredientSaver ingredientSaver;
    private Boolean isFlat;

    /**
     * Lifecycle
     */

    // / Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_3_skip);

        Tools.d("EditCheckIngredientsActivity", "onCreate");
        // 1. Get Data
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The product comes from the shared session, and only when the intent carries extras.
            product = AppSession.getInstance().getProduct();
        }
        // For cosmetics, the ingredients text is replaced by the composition's string form, or by
        // "" when there is no composition.
        if (product instanceof Cosmetic)
            product.setIngredients(((Cosmetic) product).getComposition() != null ? ((Cosmetic) product).getComposition().toString() : "");
        caller = AppSession.getInstance().getString("ARG_CALLER");
        // Defaults to true when the session has no flat flag.
        isFlat = AppSession.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true);

        // Built after product and caller are set, so the saver receives those values.
        ingredientSaver = new IngredientSaver(product, caller);

        // 2. Tracking
        new ProductTracker(product).track(ProductTracker.TrackingScreen.ProductIngredientsCheck, this);

        // 3. Find Views
        findViewById(R.id.yes_button).setOnClickListener(this::onYesClicked);
        findViewById(R.id.no_button).setOnClickListener(this::onNoClicked);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(true);
        }

        // 4. Display Ingredients
        displayIngredients();
    }

    /**
     * State
     */

    private void onYesClicked(View view) {
        ingredientSaver.setSource("auto");
        ingredientSaver.save(this);
    }

    private void onNoClicked(View view) {
        // The product is put back into the session and the step set to 2 before the next screen
        // starts, since that screen reads both from the session.
        AppSession session = AppSession.getInstance().putProduct(product).setStep(2);
        if (product instanceof Cosmetic)
            session.start(this, EditCompositionFormActivity.class);
        else {
            // Non-cosmetic products always continue as flat packaging, skipping the packaging
            // question.
            session.putBoolean("ARGS_TYPE_IS_FLAT", true);
            session.start(this, EditBeforePhotoActivity.class);
        }
    }

    private void onToolbarBackClicked(View view) {
        onBackPressed();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putSerializable("product", product);
        outState.putString("ARG_CALLER", caller);
        outState.putBoolean("ARGS_TYPE_IS_FLAT", isFlat);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        product = (Product) savedInstanceState.getSerializable("product");
        caller = savedInstanceState.getString("ARG_CALLER");
        isFlat = savedInstanceState.getBoolean("ARGS_TYPE_IS_FLAT");
        // Cancels the saver made in onCreate before replacing it, so only one saver works on the
        // restored product.
        if (ingredientSaver != null)
            ingredientSaver.cancel();
        ingredientSaver = new IngredientSaver(product, caller);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void displayIngredients() {
        TextView ingredients = (TextView) findViewById(R.id.product_ingredients);
        if (product instanceof Cosmetic) {
            StringBuilder strBuilder = new StringBuilder();
            // Joins the names with ", " and no trailing separator, e.g. A, B, C gives "A, B, C".
            // An empty list shows empty text.
            for (int i = 0; i < ((Cosmetic) product).getIngredientList().size(); i++) {
                strBuilder.append(((Ingredient) ((Cosmetic) product).getIngredientList().get(i)).getName());
                strBuilder.append(i < ((Cosmetic) product).getIngredientList().size() - 1 ? ", " : "");
            }
            ingredients.setText(strBuilder.toString());
        } else {
            ingredients.setText(product.getIngredients());
        }
    }


    /**
     * Results
     */

    // / Results

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Class target = EditFirstActivity.class;
        if (product instanceof FoodProduct)
            target = EditFoodNutritionActivity.class;
        // Puts the product back into the session so the previous screen sees any changes made
        // here.
        AppSession.getInstance().putProduct(product).goBack(this, target);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onStop() {
        // Cancels any running save whenever the screen stops. A new saver is only created in
        // onCreate or on restore.
        if (ingredientSaver != null)
            ingredientSaver.cancel();
        super.onStop();
    }

}
