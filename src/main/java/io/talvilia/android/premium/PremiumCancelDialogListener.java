/*
 * Stateless dialog button handler shared as one INSTANCE, since the constructor is private; it
 * forwards the dialog and button index to PremiumActivity.onErrorOkClicked.
 */
package io.talvilia.android.premium;

import android.content.DialogInterface;

public final class PremiumCancelDialogListener implements DialogInterface.OnClickListener {
    public static final PremiumCancelDialogListener INSTANCE = new PremiumCancelDialogListener();

    private PremiumCancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PremiumActivity.onErrorOkClicked(dialogInterface, i);
    }
}
