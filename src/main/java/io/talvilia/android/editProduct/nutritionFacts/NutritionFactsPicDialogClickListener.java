/*
 * Dialog button listener that hands the captured fragment, the dialog and the clicked button index
 * to NutritionFactsPicFragment.onDialogClick. Unlike NoOpDialogClickListener, it needs one
 * instance per fragment.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.content.DialogInterface;

public final class NutritionFactsPicDialogClickListener implements DialogInterface.OnClickListener {
  public final NutritionFactsPicFragment fragment;

  public NutritionFactsPicDialogClickListener(NutritionFactsPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    NutritionFactsPicFragment.onDialogClick(this.fragment, dialogInterface, which);
  }
}
