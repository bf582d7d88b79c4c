/*
 * Forwards each click to NutritionFactsFragment.onTransFatLabelClickWrapper, passing the fragment
 * captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class TransFatLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public TransFatLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onTransFatLabelClickWrapper(this.fragment, view);
  }
}
