/*
 * Dialog button listener that calls PhotoActivity.dismissDialog with the dialog and the pressed
 * button's identifier.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.content.DialogInterface;

public final class PhotoHideDialogListener implements DialogInterface.OnClickListener {
    /**
     * The private constructor makes INSTANCE the only object; it has no fields, so one object
     * serves every dialog.
     */
    private PhotoHideDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhotoActivity.dismissDialog(dialog, which);
    }

    public static final PhotoHideDialogListener INSTANCE = new PhotoHideDialogListener();
}
