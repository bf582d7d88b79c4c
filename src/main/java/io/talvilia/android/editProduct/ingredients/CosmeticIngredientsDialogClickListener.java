/*
 * Passes a click to CosmeticIngredientsFragment.onDialogClick with the fragment and AlertDialog
 * captured at construction, then the clicked view; it holds no other state.
 */
package io.talvilia.android.editProduct.ingredients;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CosmeticIngredientsDialogClickListener implements View.OnClickListener {
    public final CosmeticIngredientsFragment fragment;

    /**
     * Final, so one listener instance stays tied to one dialog.
     */
    public final AlertDialog dialog;

    public CosmeticIngredientsDialogClickListener(CosmeticIngredientsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CosmeticIngredientsFragment.onDialogClick(this.fragment, this.dialog, view);
    }
}
