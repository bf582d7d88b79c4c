/*
 * Runnable that calls NutritionFactsPicFragment.showTakePictureDialogWrapper on the captured
 * fragment each time it is run.
 */
package io.talvilia.android.editProduct.nutritionFacts;

public final class NutritionFactsPicRunnable implements Runnable {
  public final NutritionFactsPicFragment fragment;

  public NutritionFactsPicRunnable(NutritionFactsPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    NutritionFactsPicFragment.showTakePictureDialogWrapper(this.fragment);
  }
}
