/*
 * Stateless dialog button listener kept as one shared INSTANCE. The private constructor prevents
 * other instances. It forwards the dialog and the pressed button index to
 * FoodWatchPetitionActivity.onDismissDialogClick.
 */
package io.talvilia.android.ProductDetails;

import android.content.DialogInterface;

public final class FoodWatchDismissListener implements DialogInterface.OnClickListener {
    public static final FoodWatchDismissListener INSTANCE = new FoodWatchDismissListener();

    private FoodWatchDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FoodWatchPetitionActivity.onDismissDialogClick(dialog, which);
    }
}
