/*
 * Forwards each click to NutritionFactsFragment.onSugarsLabelClickWrapper along with the fragment
 * captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class SugarsLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public SugarsLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onSugarsLabelClickWrapper(this.fragment, view);
  }
}
