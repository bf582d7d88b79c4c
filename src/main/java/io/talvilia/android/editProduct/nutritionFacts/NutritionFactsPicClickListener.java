/*
 * Forwards each click to NutritionFactsPicFragment.onNoNutritionFactsClickedWrapper, passing the
 * fragment captured at construction and the clicked view, which ties each listener to one
 * fragment.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class NutritionFactsPicClickListener implements View.OnClickListener {
  public final NutritionFactsPicFragment fragment;

  public NutritionFactsPicClickListener(NutritionFactsPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsPicFragment.onNoNutritionFactsClickedWrapper(this.fragment, view);
  }
}
