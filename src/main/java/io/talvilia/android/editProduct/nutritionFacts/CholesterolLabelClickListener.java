/*
 * Forwards each click to NutritionFactsFragment.onCholesterolLabelClickWrapper, passing the
 * fragment captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class CholesterolLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public CholesterolLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onCholesterolLabelClickWrapper(this.fragment, view);
  }
}
