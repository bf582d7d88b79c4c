/*
 * Singleton dialog click handler that forwards every button press, with the dialog and button
 * index, to PictureCheckFragment.onDialogOkClicked.
 */
package io.talvilia.android.editProduct.camera;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
   public static final DialogDismissListener INSTANCE = new DialogDismissListener();

   private DialogDismissListener() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      PictureCheckFragment.onDialogOkClicked(dialog, which);
   }
}
