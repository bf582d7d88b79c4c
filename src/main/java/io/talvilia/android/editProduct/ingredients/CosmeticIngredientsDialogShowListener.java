package io.talvilia.android.editProduct.ingredients;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.c_2;

/**
 * Runs the fragment's dialog setup when the dialog appears, using the view and dialog captured
 * when this listener was made.
 */
public final class CosmeticIngredientsDialogShowListener implements DialogInterface.OnShowListener {
    public final View dialogView;

    public final CosmeticIngredientsFragment fragment;

    public final c_2 dialog;

    public CosmeticIngredientsDialogShowListener(View dialogView, CosmeticIngredientsFragment fragment, c_2 dialog) {
        this.dialogView = dialogView;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        CosmeticIngredientsFragment.onDialogShow(this.dialogView, this.fragment, this.dialog, dialogInterface);
    }
}
