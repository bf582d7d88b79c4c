package io.talvilia.android.editProduct.nutritionFacts;

import androidx.lifecycle.Observer;

public final class NutritionFactsPicBooleanObserver implements Observer {
  public final NutritionFactsPicFragment fragment;

  public NutritionFactsPicBooleanObserver(NutritionFactsPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object shouldBeDisplayed) {
    // The cast to Boolean is unchecked, so a null value reaches the handler unchanged.
    NutritionFactsPicFragment.onViewModelStateChanged(this.fragment, (Boolean)shouldBeDisplayed);
  }
}
