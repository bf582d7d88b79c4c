package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards clicks on the overlay to CosmeticIngredientAllActivity.onSheetHideClick with the
 * activity given at construction.
 */
public final class CosmeticIngredientAllOverlayClickListener implements View.OnClickListener {
  public CosmeticIngredientAllOverlayClickListener(final CosmeticIngredientAllActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    CosmeticIngredientAllActivity.onSheetHideClick(this.activity, v);
  }

  public final CosmeticIngredientAllActivity activity;
}
