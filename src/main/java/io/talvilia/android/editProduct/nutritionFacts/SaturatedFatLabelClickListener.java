/*
 * Forwards each click to NutritionFactsFragment.onSaturatedFatLabelClickWrapper, passing the
 * fragment captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class SaturatedFatLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public SaturatedFatLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onSaturatedFatLabelClickWrapper(this.fragment, view);
  }
}
