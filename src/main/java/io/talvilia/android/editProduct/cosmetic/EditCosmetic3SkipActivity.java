/*
 * Takes the product, the caller string and the flat flag from NavigationManager and copies the raw
 * ingredient text into the product's ingredient list. It then builds an EditProductManager for
 * that product and caller. The existing ingredient names are shown as one comma-separated line.
 * The saver is cancelled in onStop and rebuilt from the restored product in
 * onRestoreInstanceState. Back hands the product to NavigationManager to return towards
 * EditFirstActivity.
 */
package io.talvilia.android.editProduct.cosmetic;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.editProduct.EditFirstActivity;
import io.talvilia.android.editProduct.EditThankYouActivity;
import io.talvilia.android.editProduct.deprecaded.EditProductManager;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

/**
 * Shown when the product already has ingredients. Yes saves the product through EditProductManager as it
 * is, and No goes to the flat or round composition choice.
 */
public class EditCosmetic3SkipActivity extends AppCompatActivity {
  private Product product;
  private EditProductManager productSaver;
  private String caller;
  private Boolean isFlat;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_cosmetic_3_skip);
    Tools.logDebug("EditCosmetic3SkipActivity", "onCreate");

    // Get product from NavigationManager
    if (getIntent() != null && getIntent().getExtras() != null) {
      product = NavigationManager.getInstance().getProduct();
    }
    // product must already be set here, since it is used whatever the intent holds. When there are
    // no raw ingredients, an empty string is stored instead.
    product.setIngredientsList(((CosmeticProduct) product).getRawIngredients() != null ? ((CosmeticProduct) product).getRawIngredientsText() : "");
    caller = NavigationManager.getInstance().getString("ARG_CALLER");
    // The flag defaults to true when NavigationManager holds no value.
    isFlat = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true);
    productSaver = new EditProductManager(product, caller);

    // Set listeners for Yes and No buttons
    findViewById(R.id.yes_button).setOnClickListener(this::onYesClicked);
    findViewById(R.id.no_button).setOnClickListener(this::onNoClicked);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(this::onBackClicked);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    showIngredients();
  }

  private void onYesClicked(final View v) {
    // Yes saves the product unchanged. After saving, EditThankYouActivity.openWhenSaved is
    // prepared with EditCosmetic7Activity as the next screen.
    productSaver.pushToBackend(this, EditThankYouActivity.openWhenSaved(this, EditCosmetic7Activity.class), null, null);
  }

  private void onNoClicked(final View v) {
    NavigationManager.getInstance()
        .withProduct(product)
        .withTransitionType(2)
        .startActivity(this, EditCosmetic3Activity.class);
  }

  private void onBackClicked(final View v) {
    onBackPressed();
  }

  @Override
  protected void onSaveInstanceState(final Bundle instanceState) {
    instanceState.putSerializable("product", product);
    instanceState.putString("ARG_CALLER", caller);
    instanceState.putBoolean("ARGS_TYPE_IS_FLAT", isFlat);
    super.onSaveInstanceState(instanceState);
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    product = (Product) savedInstanceState.getSerializable("product");
    caller = savedInstanceState.getString("ARG_CALLER");
    isFlat = savedInstanceState.getBoolean("ARGS_TYPE_IS_FLAT");
    // Cancels the saver built in onCreate before building a new one for the restored product and
    // caller.
    if (productSaver != null) {
      productSaver.cancel();
    }
    productSaver = new EditProductManager(product, caller);
    super.onRestoreInstanceState(savedInstanceState);
  }

  private void showIngredients() {
    StringBuilder names = new StringBuilder();
    // Appends ", " after every name except the last, so names A, B and C show as "A, B, C", and an
    // empty list shows nothing.
    for (int i = 0; i < ((CosmeticProduct) product).getIngredients().size(); i++) {
      names.append(((CosmeticProduct) product).getIngredients().get(i).getName());
      names.append(i < ((CosmeticProduct) product).getIngredients().size() - 1 ? ", " : "");
    }
    ((TextView) findViewById(R.id.product_ingredients)).setText(names.toString());
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after the default back handling and passes the current product along with the return to
    // EditFirstActivity.
    NavigationManager.getInstance()
        .withProduct(product)
        .returnToPrevious(this, EditFirstActivity.class);
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  protected void onStop() {
    // Cancels any work the saver has in progress whenever the screen stops being visible.
    if (productSaver != null) {
      productSaver.cancel();
    }
    super.onStop();
  }
}
