/*
 * Forwards each click to NutritionFactsFragment.onCarbohydrateLabelClickWrapper, passing the
 * fragment captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class CarbohydrateLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public CarbohydrateLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onCarbohydrateLabelClickWrapper(this.fragment, view);
  }
}
