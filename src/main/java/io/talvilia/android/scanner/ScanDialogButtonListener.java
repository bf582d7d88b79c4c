/*
 * Stateless dialog button handler with one shared INSTANCE, since the constructor is private; it
 * forwards the dialog and button index to ScanActivity.onNeutralDialogClick.
 */
package io.talvilia.android.scanner;

import android.content.DialogInterface;

public final class ScanDialogButtonListener implements DialogInterface.OnClickListener {
    public static final ScanDialogButtonListener INSTANCE = new ScanDialogButtonListener();

    private ScanDialogButtonListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScanActivity.onNeutralDialogClick(dialog, which);
    }
}
