/*
 * Dialog click handler that forwards the dialog and the clicked button index, with the held
 * EditProductActivity, to EditProductActivity.onDialogClicked.
 */
package io.talvilia.android.editProduct;

import android.content.DialogInterface;

public final class EditProductDialogListener
        implements DialogInterface.OnClickListener {

    public final EditProductActivity activity;

    public EditProductDialogListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditProductActivity.onDialogClicked(this.activity, dialogInterface, which);
    }
}
