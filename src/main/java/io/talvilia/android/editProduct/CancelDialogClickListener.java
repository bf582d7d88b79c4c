/*
 * A stateless, shared dialog button listener. Every click, with its dialog and button index, goes
 * to EditProductActivity.dismissDialogInternal.
 */
package io.talvilia.android.editProduct;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * This is the only instance, because the constructor is private, so every dialog that uses
     * this listener shares it.
     */
    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    private CancelDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditProductActivity.dismissDialogInternal(dialogInterface, which);
    }
}
