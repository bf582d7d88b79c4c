/*
 * The private constructor and the static initializer make INSTANCE the only object of this type,
 * so it can be attached to any dialog that needs this button handling.
 */
package io.talvilia.android.Tools;

import android.content.DialogInterface;

/**
 * Stateless shared instance that passes dialog button clicks to ImageLoadCallback.onDialogButtonClick.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE;

    private DialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageLoadCallback.onDialogButtonClick(dialog, which);
    }

    static {
        INSTANCE = new DialogDismissListener();
    }
}
