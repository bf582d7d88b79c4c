/*
 * Click listener that calls NutritionFactsFragment.onCapturedViewClicked with the fragment, the
 * view given at construction and the view actually clicked. The two views need not be the same.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.view.View;

public final class CapturedViewClickListener implements View.OnClickListener {
  public final NutritionFactsFragment fragment;

  public final View capturedView;

  public CapturedViewClickListener(NutritionFactsFragment fragment, View capturedView) {
    this.fragment = fragment;
    this.capturedView = capturedView;
  }

  @Override
  public final void onClick(View view) {
    NutritionFactsFragment.onCapturedViewClicked(this.fragment, this.capturedView, view);
  }
}
