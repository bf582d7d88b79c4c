package io.talvilia.android.editProduct;

import android.content.DialogInterface;

public final class EditProductDialogClickListener implements DialogInterface.OnClickListener {
    public final sk.a_2 callback;

    public EditProductDialogClickListener(sk.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Passes the stored callback, the dialog and the clicked button index to the activity.
        EditProductActivity.runOkCallback(this.callback, dialogInterface, which);
    }
}
