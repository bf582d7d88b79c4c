/*
 * Asks whether the cosmetic's composition label is on a flat or a round package, then passes the
 * product and that choice on. The product is taken from NavigationManager when the intent has
 * extras. isFlat is set by tapping either option container, and it gates the Next button. Next
 * sends the product, with isFlat under "ARGS_TYPE_IS_FLAT", to EditCosmetic4Activity for a result
 * with request code 4242. The product and the choice are both saved and restored across activity
 * recreation.
 */
package io.talvilia.android.editProduct.cosmetic;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import io.talvilia.android.Model.Product;
import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;
import io.talvilia.android.Tools.Tools;

public class EditCosmetic3Activity extends AppCompatActivity {
  private Product product;
  /**
   * Stays null until a picture option is tapped or a saved choice is restored.
   */
  private Boolean isFlat = null;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_cosmetic_3_composition);
    Tools.logDebug("EditCosmetic3", "onCreate");

    // Get product from NavigationManager
    if (getIntent() != null && getIntent().getExtras() != null) {
      product = NavigationManager.getInstance().getProduct();
    }

    final View nextButton = findViewById(R.id.button_next);
    // isFlat is still null on creation, so Next always starts disabled and dimmed. Only selectFlat,
    // selectRound or a restored choice enables it.
    if (isFlat == null) {
      nextButton.setEnabled(false);
      nextButton.setAlpha(0.5f);
    }
    nextButton.setOnClickListener(this::onNextClicked);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(this::onBackClicked);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    setupPictureChoices();
  }

  private void onNextClicked(final View v) {
    // isFlat is non-null here because Next is enabled only after a choice is made or restored.
    NavigationManager.getInstance()
        .withProduct(product)
        .putBoolean("ARGS_TYPE_IS_FLAT", isFlat)
        .withTransitionType(2)
        .startForResult(this, EditCosmetic4Activity.class, 4242);
  }

  private void onBackClicked(final View v) {
    onBackPressed();
  }

  @Override
  protected void onSaveInstanceState(final Bundle instanceState) {
    instanceState.putSerializable("product", product);
    // Stored with putSerializable rather than putBoolean, because a null "not chosen yet" must
    // survive too.
    instanceState.putSerializable("isFlat", isFlat);
    super.onSaveInstanceState(instanceState);
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    product = (Product) savedInstanceState.getSerializable("product");
    isFlat = (Boolean) savedInstanceState.getSerializable("isFlat");
    // A restored choice re-enables Next and restores its full opacity. With no saved choice, Next
    // stays disabled as set in onCreate.
    if (isFlat != null) {
      findViewById(R.id.button_next).setEnabled(true);
      findViewById(R.id.button_next).setAlpha(1.0f);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  private void setupPictureChoices() {
    final View flatOption = findViewById(R.id.picture_radio_container_1);
    final View roundOption = findViewById(R.id.picture_radio_container_2);
    final RadioButton flatRadioButton = (RadioButton) findViewById(R.id.radio_button_1);
    final RadioButton roundRadioButton = (RadioButton) findViewById(R.id.radio_button_2);
    final View nextButton = findViewById(R.id.button_next);
    // The whole option container is clickable, not just its radio button.
    flatOption.setOnClickListener(view -> selectFlat(flatRadioButton, roundRadioButton, nextButton, view));
    roundOption.setOnClickListener(view -> selectRound(flatRadioButton, roundRadioButton, nextButton, view));
  }

  private void selectFlat(final RadioButton flatRadioButton, final RadioButton roundRadioButton, final View nextButton, final View v) {
    isFlat = true;
    // Sets both buttons explicitly so only the tapped option stays checked.
    flatRadioButton.setChecked(isFlat);
    roundRadioButton.setChecked(!isFlat);
    nextButton.setEnabled(true);
    nextButton.setAlpha(1.0f);
  }

  private void selectRound(final RadioButton flatRadioButton, final RadioButton roundRadioButton, final View nextButton, final View view) {
    isFlat = false;
    flatRadioButton.setChecked(isFlat);
    roundRadioButton.setChecked(!isFlat);
    nextButton.setEnabled(true);
    nextButton.setAlpha(1.0f);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }
}
