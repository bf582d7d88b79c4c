/*
 * Forwards each click to NutritionFactsFragment.onSaltLabelClickWrapper along with the fragment
 * captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class SaltLabelClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public SaltLabelClickListener(NutritionFactsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onSaltLabelClickWrapper(this.fragment, view);
  }
}
