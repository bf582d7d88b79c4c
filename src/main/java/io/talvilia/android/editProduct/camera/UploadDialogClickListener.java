/*
 * Singleton dialog click handler that forwards each press, with the dialog and button index, to
 * PictureUploader.dismissDialog.
 */
package io.talvilia.android.editProduct.camera;

import android.content.DialogInterface;

public final class UploadDialogClickListener implements DialogInterface.OnClickListener {
   public static final UploadDialogClickListener INSTANCE = new UploadDialogClickListener();

   private UploadDialogClickListener() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      PictureUploader.dismissDialog(dialog, which);
   }
}
