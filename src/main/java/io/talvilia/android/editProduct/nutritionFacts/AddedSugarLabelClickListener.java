/*
 * Forwards each click to NutritionFactsFragment.onAddedSugarLabelClickWrapper, passing the
 * fragment captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class AddedSugarLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public AddedSugarLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onAddedSugarLabelClickWrapper(this.fragment, view);
  }
}
