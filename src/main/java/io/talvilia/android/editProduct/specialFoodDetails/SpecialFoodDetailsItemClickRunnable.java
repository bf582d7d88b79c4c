/*
 * Runnable that calls SpecialFoodDetailsFragment.onDismissClick for the captured dialog with a
 * null view, so that handler has to accept a null view.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

public final class SpecialFoodDetailsItemClickRunnable implements Runnable {
    public final androidx.appcompat.app.AlertDialog dialog;

    public SpecialFoodDetailsItemClickRunnable(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SpecialFoodDetailsFragment.onDismissClick(dialog, null);
    }
}
