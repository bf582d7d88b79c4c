/*
 * Observer that casts each emitted value to Boolean and passes it, with the captured fragment, to
 * NutritionFactsPicFragment.onNoRecognitionChanged. A null value reaches the handler as null.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import androidx.lifecycle.Observer;

public final class NutritionFactsPicNoRecognitionObserver implements Observer {
  public final NutritionFactsPicFragment fragment;

  public NutritionFactsPicNoRecognitionObserver(NutritionFactsPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object shouldBeDisplayed) {
    NutritionFactsPicFragment.onNoRecognitionChanged(this.fragment, (Boolean)shouldBeDisplayed);
  }
}
