/*
 * Holds one shared instance, reachable only through INSTANCE because the constructor is private.
 * It forwards the dialog and the clicked button index to
 * NutritionFactsPicFragment.onDialogDismissClick.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

  private NoOpDialogClickListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    NutritionFactsPicFragment.onDialogDismissClick(dialogInterface, which);
  }
}
