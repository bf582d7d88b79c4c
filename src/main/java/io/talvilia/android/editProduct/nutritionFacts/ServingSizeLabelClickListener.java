/*
 * Forwards each click to NutritionFactsFragment.onServingSizeLabelClickWrapper, passing the
 * fragment captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class ServingSizeLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public ServingSizeLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onServingSizeLabelClickWrapper(this.fragment, view);
  }
}
