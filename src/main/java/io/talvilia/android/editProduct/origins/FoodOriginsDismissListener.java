/*
 * Dialog button listener that forwards presses to the static FoodOriginsFragment.onDismissClick.
 * It keeps no state, so one shared INSTANCE can serve every dialog.
 */
package io.talvilia.android.editProduct.origins;

import android.content.DialogInterface;

public final class FoodOriginsDismissListener implements DialogInterface.OnClickListener {
    public static final FoodOriginsDismissListener INSTANCE;

    private FoodOriginsDismissListener() {
    }

    static {
        // Built once when the class initializes; the private constructor leaves this as the only
        // instance.
        INSTANCE = new FoodOriginsDismissListener();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FoodOriginsFragment.onDismissClick(dialogInterface, n);
    }
}
