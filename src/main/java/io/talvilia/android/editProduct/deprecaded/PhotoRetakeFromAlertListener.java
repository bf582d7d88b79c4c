/*
 * Dialog button listener that calls dismissAndOpenCameraFromAlert on its PhotoActivity, passing
 * the dialog and the pressed button's identifier.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.content.DialogInterface;

public final class PhotoRetakeFromAlertListener implements DialogInterface.OnClickListener {
    public final PhotoActivity activity;

    public PhotoRetakeFromAlertListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dismissAndOpenCameraFromAlert(dialog, which);
    }
}
