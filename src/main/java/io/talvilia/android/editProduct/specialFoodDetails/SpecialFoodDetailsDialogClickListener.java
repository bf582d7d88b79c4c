/*
 * Click listener that hands the dialog captured at construction, together with the clicked view,
 * to SpecialFoodDetailsFragment.onDismissClick.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import android.view.View;

public final class SpecialFoodDetailsDialogClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public SpecialFoodDetailsDialogClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        SpecialFoodDetailsFragment.onDismissClick(dialog, view);
    }
}
