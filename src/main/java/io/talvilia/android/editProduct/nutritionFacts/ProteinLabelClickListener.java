/*
 * Forwards each click to NutritionFactsFragment.onProteinLabelClickWrapper along with the fragment
 * captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class ProteinLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public ProteinLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onProteinLabelClickWrapper(this.fragment, view);
  }
}
