/*
 * Dialog click handler that passes the activity and the EditProductData captured at construction,
 * with the dialog and button index, to EditProductActivity.onSendInfoClicked. The click therefore
 * acts on the data present when the dialog was built.
 */
package io.talvilia.android.editProduct;

import android.content.DialogInterface;

import io.talvilia.android.Model.EditProductData;

public final class EditProductDataClickListener
        implements DialogInterface.OnClickListener {

    public final EditProductActivity activity;
    public final EditProductData data;

    public EditProductDataClickListener(EditProductActivity activity, EditProductData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditProductActivity.onSendInfoClicked(this.activity, this.data, dialogInterface, which);
    }
}
