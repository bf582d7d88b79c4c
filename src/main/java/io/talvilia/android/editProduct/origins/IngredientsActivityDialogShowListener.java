/*
 * Runs when its AlertDialog is shown and passes the TextInputEditText, the dialog, the
 * TextInputLayout and the shown DialogInterface to IngredientsActivity.onDialogShown.
 */
package io.talvilia.android.editProduct.origins;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;

public final class IngredientsActivityDialogShowListener implements DialogInterface.OnShowListener {

    /**
     * These views are captured at construction so onDialogShown receives the same input field and
     * layout each time the dialog is shown.
     */
    public final TextInputEditText editText;

    public final AlertDialog dialog;

    public final TextInputLayout inputLayout;

    public final IngredientsActivity activity;

    public IngredientsActivityDialogShowListener(TextInputEditText textInputEditText, AlertDialog alertDialog, TextInputLayout textInputLayout, IngredientsActivity ingredientsActivity) {
        this.editText = textInputEditText;
        this.dialog = alertDialog;
        this.inputLayout = textInputLayout;
        this.activity = ingredientsActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // OnShowListener fires after the dialog is displayed, so its views exist by the time
        // onDialogShown runs.
        this.activity.onDialogShown(this.editText, this.dialog, this.inputLayout, dialogInterface);
    }
}
