/*
 * Dialog button listener that passes the dialog and the pressed button's identifier to
 * cancelPhotoChange on the PhotoActivity it was built with.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.content.DialogInterface;

public final class PhotoCancelChangeListener implements DialogInterface.OnClickListener {
    public final PhotoActivity activity;

    public PhotoCancelChangeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.cancelPhotoChange(dialog, which);
    }
}
