package io.talvilia.android.editProduct.infos;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Runs when the add-brand dialog is shown. It hands the activity, the edit text, its input layout
 * and both dialog references to SelectBrandActivity.dispatchAddBrandDialogShown.
 */
public final class SelectBrandShowListener implements DialogInterface.OnShowListener {
    public final SelectBrandActivity activity;
    public final TextInputEditText editText;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final TextInputLayout inputLayout;

    public SelectBrandShowListener(SelectBrandActivity activity, TextInputEditText editText, androidx.appcompat.app.AlertDialog dialog, TextInputLayout inputLayout) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
        this.inputLayout = inputLayout;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        SelectBrandActivity.dispatchAddBrandDialogShown(this.activity, this.editText, this.dialog, this.inputLayout, dialogInterface);
    }
}
