/*
 * Forwards each click to NutritionFactsFragment.onCalorieLabelClickWrapper along with the fragment
 * captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class CalorieLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public CalorieLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onCalorieLabelClickWrapper(this.fragment, view);
  }
}
