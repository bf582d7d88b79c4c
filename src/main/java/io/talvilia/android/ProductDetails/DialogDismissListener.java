package io.talvilia.android.ProductDetails;

import android.content.DialogInterface;

/**
 * Stateless listener shared as one instance. It forwards the dialog and the pressed button index
 * to PictureLoadCallback.handleCloseClick.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    private DialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProductHeaderController.PictureLoadCallback.handleCloseClick(dialog, which);
    }
}
