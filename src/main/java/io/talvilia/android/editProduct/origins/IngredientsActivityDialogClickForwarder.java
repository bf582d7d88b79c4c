/*
 * Click listener that cancels the AlertDialog bound at construction, whatever view was clicked.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class IngredientsActivityDialogClickForwarder implements View.OnClickListener {

    public final AlertDialog dialog;

    public IngredientsActivityDialogClickForwarder(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel() dismisses the dialog and also fires its cancel listener, if one is set.
        this.dialog.cancel();
    }
}
