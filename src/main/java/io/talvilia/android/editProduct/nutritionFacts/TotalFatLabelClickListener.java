/*
 * Forwards each click to NutritionFactsFragment.onTotalFatLabelClickWrapper, passing the fragment
 * captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class TotalFatLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public TotalFatLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onTotalFatLabelClickWrapper(this.fragment, view);
  }
}
