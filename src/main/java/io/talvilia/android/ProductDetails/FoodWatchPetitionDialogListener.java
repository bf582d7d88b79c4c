/*
 * Dialog button listener that passes the dialog and the index of the pressed button, together with
 * the held activity, to FoodWatchPetitionActivity.onDialogClick.
 */
package io.talvilia.android.ProductDetails;

import android.content.DialogInterface;

public final class FoodWatchPetitionDialogListener implements DialogInterface.OnClickListener {
   public final FoodWatchPetitionActivity activity;

   public FoodWatchPetitionDialogListener(FoodWatchPetitionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      FoodWatchPetitionActivity.onDialogClick(activity, dialog, which);
   }
}
