/*
 * Stateless dialog button handler shared as one INSTANCE; it passes the dialog and button index to
 * ScanActivity.ignoreDialogClickStatic.
 */
package io.talvilia.android.scanner;

import android.content.DialogInterface;

public final class ScanDialogConfirmListener implements DialogInterface.OnClickListener {
    public static final ScanDialogConfirmListener INSTANCE = new ScanDialogConfirmListener();

    private ScanDialogConfirmListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScanActivity.ignoreDialogClickStatic(dialog, which);
    }
}
