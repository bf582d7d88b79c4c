/*
 * Dialog button listener that calls retakePhotoAndDismiss on its PhotoActivity, passing the dialog
 * and the pressed button's identifier.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.content.DialogInterface;

public final class PhotoRetakeConfirmListener implements DialogInterface.OnClickListener {
    public final PhotoActivity activity;

    public PhotoRetakeConfirmListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.retakePhotoAndDismiss(dialog, which);
    }
}
