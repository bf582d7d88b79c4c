/*
 * Stateless dialog button handler, shared through one static instance. It delegates to
 * OverQuotaCallback.onDismissClicked with the dialog and the code of the pressed button.
 */
package io.talvilia.android.Help.help;

import android.content.DialogInterface;

public final class HelpDialogListener implements DialogInterface.OnClickListener {
    public static final HelpDialogListener instance = new HelpDialogListener();

    private HelpDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HelpActivity.OverQuotaCallback.onDismissClicked(dialog, which);
    }
}
