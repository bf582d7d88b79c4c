/*
 * Stateless dialog button handler with a single shared INSTANCE, since the constructor is private;
 * it forwards the dialog and button index to PremiumActivity.onDismissClicked.
 */
package io.talvilia.android.premium;

import android.content.DialogInterface;

public final class PremiumDismissDialogListener implements DialogInterface.OnClickListener {
    public static final PremiumDismissDialogListener INSTANCE = new PremiumDismissDialogListener();

    private PremiumDismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PremiumActivity.onDismissClicked(dialogInterface, i);
    }
}
