/*
 * Dialog button listener that calls PhotoActivity.dismissAlert with the dialog and the pressed
 * button's identifier.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.content.DialogInterface;

public final class PhotoHideAlertListener implements DialogInterface.OnClickListener {
    /**
     * The private constructor makes INSTANCE the only object; it has no fields, so one object
     * serves every dialog.
     */
    private PhotoHideAlertListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhotoActivity.dismissAlert(dialog, which);
    }

    public static final PhotoHideAlertListener INSTANCE = new PhotoHideAlertListener();
}
