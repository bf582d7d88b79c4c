/*
 * Runs when the AlertDialog is shown and hands the dialog's content view, the fragment, the dialog
 * and the callback's DialogInterface to CosmeticIngredientsFragment.onDialogShow.
 */
package io.talvilia.android.editProduct.ingredients;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CosmeticIngredientsDialogShowListener implements DialogInterface.OnShowListener {
    public final View dialogView;

    public final CosmeticIngredientsFragment fragment;

    public final AlertDialog dialog;

    public CosmeticIngredientsDialogShowListener(View dialogView, CosmeticIngredientsFragment fragment, AlertDialog dialog) {
        this.dialogView = dialogView;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The captured dialog and the DialogInterface from the callback are both passed. The view
        // leads here, while the click listeners put the fragment first.
        CosmeticIngredientsFragment.onDialogShow(this.dialogView, this.fragment, this.dialog, dialogInterface);
    }
}
