/*
 * Forwards a button click to SelectBrandActivity.dispatchAddBrandCancel. It passes the activity,
 * edit text and AlertDialog captured at construction, so the static handler acts on those exact
 * instances.
 */
package io.talvilia.android.editProduct.infos;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class SelectBrandDialogClickListener implements View.OnClickListener {
    public final SelectBrandActivity activity;
    public final TextInputEditText editText;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SelectBrandDialogClickListener(SelectBrandActivity activity, TextInputEditText editText, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, and the dialog passed is the captured one; it is not
        // read from the view.
        SelectBrandActivity.dispatchAddBrandCancel(this.activity, this.editText, this.dialog, view);
    }
}
