/*
 * Lets CosmeticIngredientAllActivity handle its back navigation in a static method. The listener
 * holds nothing but the activity, in a public final field, and adds the clicked view when invoked.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards clicks to CosmeticIngredientAllActivity.onBackNavigationClick with the activity given at
 * construction.
 */
public final class CosmeticIngredientAllClickListener implements View.OnClickListener {
  public CosmeticIngredientAllClickListener(final CosmeticIngredientAllActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    CosmeticIngredientAllActivity.onBackNavigationClick(this.activity, v);
  }

  public final CosmeticIngredientAllActivity activity;
}
