/*
 * Dialog button listener that forwards presses to the static OriginPicFragment.onCancelClicked. It
 * keeps no state, so one shared INSTANCE can serve every dialog.
 */
package io.talvilia.android.editProduct.origins;

import android.content.DialogInterface;

public final class OriginPicDismissListener implements DialogInterface.OnClickListener {
    public static final OriginPicDismissListener INSTANCE;

    private OriginPicDismissListener() {
    }

    static {
        // Built once when the class initializes; the private constructor leaves this as the only
        // instance.
        INSTANCE = new OriginPicDismissListener();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        OriginPicFragment.onCancelClicked(dialogInterface, n);
    }
}
