/*
 * Stateless dialog button handler, shared as one INSTANCE, that passes the dialog and button index
 * to ScanActivity.noOpErrorClick.
 */
package io.talvilia.android.scanner;

import android.content.DialogInterface;

public final class ScanDialogCancelListener implements DialogInterface.OnClickListener {
    public static final ScanDialogCancelListener INSTANCE = new ScanDialogCancelListener();

    private ScanDialogCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScanActivity.noOpErrorClick(dialog, which);
    }
}
