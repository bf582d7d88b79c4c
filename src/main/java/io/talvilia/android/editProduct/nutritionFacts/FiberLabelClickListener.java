/*
 * Forwards each click to NutritionFactsFragment.onFiberLabelClickWrapper along with the fragment
 * captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class FiberLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public FiberLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onFiberLabelClickWrapper(this.fragment, view);
  }
}
