/*
 * Dialog button listener that forwards presses to the static
 * AddFoodOriginActivity.onDeleteCancelled. It keeps no state, so one shared INSTANCE can serve
 * every dialog.
 */
package io.talvilia.android.editProduct.origins;

import android.content.DialogInterface;

public final class AddFoodOriginDismissListener implements DialogInterface.OnClickListener {
    public static final AddFoodOriginDismissListener INSTANCE;

    private AddFoodOriginDismissListener() {
    }

    static {
        // Built once when the class initializes; the private constructor leaves this as the only
        // instance.
        INSTANCE = new AddFoodOriginDismissListener();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        AddFoodOriginActivity.onDeleteCancelled(dialogInterface, n);
    }
}
