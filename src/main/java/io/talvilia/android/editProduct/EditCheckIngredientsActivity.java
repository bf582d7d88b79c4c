/*
 * Shows the product's ingredients, taken from the NavigationManager session, and asks the user
 * whether they are correct. Yes records method "auto" and pushes the product through
 * EditProductManager, passing EditThankYouActivity.openWhenSaved as the push argument. No sends
 * cosmetics to the packaging-shape form and other products to the photo step, flagged as flat.
 * Back returns food products to the nutrition screen and all others to EditFirstActivity. The
 * product, caller and flat flag survive state restore. The saver is rebuilt on restore and
 * cancelled in onStop.
 */
package io.talvilia.android.editProduct;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.editProduct.deprecaded.ProductAnalytics;
import io.talvilia.android.editProduct.food.EditFoodNutritionActivity;
import io.talvilia.android.R;
import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.editProduct.deprecaded.EditProductManager;

public class EditCheckIngredientsActivity extends AppCompatActivity {

    /**
     * Shared by the ingredient display, the saver and every navigation call, so each of them sees
     * the same edits.
     */
    private Product product;
    private String caller;
    private EditProductManager ingredientSaver;
    private Boolean isFlat;

    /**
     * Lifecycle
     */

    // / Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_cosmetic_3_skip);

        Tools.logDebug("EditCheckIngredientsActivity", "onCreate");
        // 1. Get Data
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The product is read from the shared session only when the intent carries extras.
            product = NavigationManager.getInstance().getProduct();
        }
        // For cosmetics, the ingredients text is replaced by the composition as text, such as
        // "Aqua, Glycerin", or by "" when there is no composition.
        if (product instanceof CosmeticProduct)
            product.setIngredientsList(((CosmeticProduct) product).getRawIngredients() != null ? ((CosmeticProduct) product).getRawIngredientsText() : "");
        // Passed to EditProductManager, and saved with the instance state so a restored saver gets
        // the same caller.
        caller = NavigationManager.getInstance().getString("ARG_CALLER");
        // Defaults to true when the session holds no value.
        isFlat = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true);

        // Built after the cosmetic ingredients text has been replaced, so the saver works on the
        // product carrying that text.
        ingredientSaver = new EditProductManager(product, caller);

        // 2. Tracking
        new ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductIngredientsCheck, this);

        // 3. Find Views
        findViewById(R.id.yes_button).setOnClickListener(this::onYesClicked);
        findViewById(R.id.no_button).setOnClickListener(this::onNoClicked);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 4. Display Ingredients
        displayIngredients();
    }

    /**
     * State
     */

    private void onYesClicked(View view) {
        // The method is written to the session before the push starts.
        NavigationManager.getInstance().putString("method", "auto");
        ingredientSaver.pushToBackend(this, EditThankYouActivity.openWhenSaved(this, EditThankYouActivity.class), null, null);
    }

    private void onNoClicked(View view) {
        // Transition type 2 is the same slide-in used when moving forward from the packaging form.
        NavigationManager session = NavigationManager.getInstance().withProduct(product).withTransitionType(2);
        if (product instanceof CosmeticProduct)
            session.startActivity(this, EditCompositionFormActivity.class);
        else {
            // Non-cosmetic products skip the packaging question, so flat is forced to true and the
            // photo step takes its flat branch.
            session.putBoolean("ARGS_TYPE_IS_FLAT", true);
            session.startActivity(this, EditBeforePhotoActivity.class);
        }
    }

    private void onToolbarBackClicked(View view) {
        onBackPressed();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys mirror the ones read back in onRestoreInstanceState.
        outState.putSerializable("product", product);
        outState.putString("ARG_CALLER", caller);
        outState.putBoolean("ARGS_TYPE_IS_FLAT", isFlat);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        product = (Product) savedInstanceState.getSerializable("product");
        caller = savedInstanceState.getString("ARG_CALLER");
        // getBoolean falls back to false if the key is absent, but onSaveInstanceState always
        // writes it.
        isFlat = savedInstanceState.getBoolean("ARGS_TYPE_IS_FLAT");
        // The previous saver is cancelled before it is replaced, so only the saver built from the
        // restored product stays active.
        if (ingredientSaver != null)
            ingredientSaver.cancel();
        ingredientSaver = new EditProductManager(product, caller);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void displayIngredients() {
        TextView ingredients = (TextView) findViewById(R.id.product_ingredients);
        if (product instanceof CosmeticProduct) {
            StringBuilder strBuilder = new StringBuilder();
            // Joins the ingredient names with ", " and puts no separator after the last one. For
            // example, Aqua and Glycerin become "Aqua, Glycerin", and an empty list gives empty
            // text.
            for (int i = 0; i < ((CosmeticProduct) product).getIngredients().size(); i++) {
                strBuilder.append(((CosmeticProduct) product).getIngredients().get(i).getName());
                strBuilder.append(i < ((CosmeticProduct) product).getIngredients().size() - 1 ? ", " : "");
            }
            ingredients.setText(strBuilder.toString());
        } else {
            ingredients.setText(product.getIngredientsList());
        }
    }


    /**
     * Results
     */

    // / Results

    @Override
    public void onBackPressed() {
        // super finishes this screen first, and the product is then handed back to the chosen
        // earlier screen.
        super.onBackPressed();
        Class target = EditFirstActivity.class;
        if (product instanceof FoodProduct)
            target = EditFoodNutritionActivity.class;
        NavigationManager.getInstance().withProduct(product).returnToPrevious(this, target);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onStop() {
        // Stops any push still in progress once the screen is no longer visible.
        if (ingredientSaver != null)
            ingredientSaver.cancel();
        super.onStop();
    }

}
