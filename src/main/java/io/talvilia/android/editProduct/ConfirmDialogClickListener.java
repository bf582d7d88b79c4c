/*
 * A stateless, shared dialog button listener. Every click, with its dialog and button index, goes
 * to EditProductActivity.dismissDialog.
 */
package io.talvilia.android.editProduct;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * This is the single instance; the private constructor below stops any other from being made.
     */
    public static final ConfirmDialogClickListener INSTANCE = new ConfirmDialogClickListener();

    private ConfirmDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditProductActivity.dismissDialog(dialogInterface, which);
    }
}
