package io.talvilia.android.editProduct.specialFoodDetails;

/**
 * Runnable that passes the captured dialog to dismissFromListener when run.
 */
public final class SpecialFoodDetailsItemClickRunnable implements Runnable {
    public final androidx.appcompat.app.c_2 dialog;

    public SpecialFoodDetailsItemClickRunnable(androidx.appcompat.app.c_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SpecialFoodDetailsFragment$onItemClick$1$1.dismissFromListener(dialog);
    }
}
