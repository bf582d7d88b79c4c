/*
 * Binds one Ingredient to a click target: each instance keeps the owning
 * CosmeticIngredientAllActivity and that ingredient, and forwards both with the clicked view to
 * the static onIngredientClick.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

import io.talvilia.android.Model.Ingredient;

public final class CosmeticIngredientClickListener implements View.OnClickListener {
  public CosmeticIngredientClickListener(final CosmeticIngredientAllActivity activity,
      final Ingredient ingredient) {
    this.activity = activity;
    this.ingredient = ingredient;
  }

  @Override
  public final void onClick(final View v) {
    CosmeticIngredientAllActivity.onIngredientClick(this.activity, this.ingredient, v);
  }

  public final CosmeticIngredientAllActivity activity;

  public final Ingredient ingredient;
}
