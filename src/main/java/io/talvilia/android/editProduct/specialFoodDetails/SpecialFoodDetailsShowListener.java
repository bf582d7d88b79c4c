/*
 * Runs when a dialog is shown. It passes the dialog, item and fragment captured at construction,
 * plus the DialogInterface the framework supplies, to SpecialFoodDetailsFragment.onItemDialogShow,
 * so the fragment can work on the dialog only once it is on screen.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import android.content.DialogInterface;

public final class SpecialFoodDetailsShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public final SpecialFoodDetailsEditItem item;

    public final SpecialFoodDetailsFragment fragment;

    public SpecialFoodDetailsShowListener(androidx.appcompat.app.AlertDialog dialog, SpecialFoodDetailsEditItem item, SpecialFoodDetailsFragment fragment) {
        this.dialog = dialog;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        SpecialFoodDetailsFragment.onItemDialogShow(dialog, item, fragment, dialogInterface);
    }
}
