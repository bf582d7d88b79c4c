package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards clicks to CosmeticIngredientAllActivity.onIngredientAllSecondClick with the activity
 * given at construction.
 */
public final class CosmeticIngredientAllSecondClickListener implements View.OnClickListener {
  public CosmeticIngredientAllSecondClickListener(final CosmeticIngredientAllActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    CosmeticIngredientAllActivity.onSheetHideClick(this.activity, v);
  }

  public final CosmeticIngredientAllActivity activity;
}
