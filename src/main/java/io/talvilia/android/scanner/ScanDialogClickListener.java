/*
 * Dialog button handler bound to one ScanActivity; it forwards that activity, the dialog and the
 * button index to ScanActivity.onPremiumDialogClick.
 */
package io.talvilia.android.scanner;

import android.content.DialogInterface;

public final class ScanDialogClickListener implements DialogInterface.OnClickListener {
    public final ScanActivity activity;

    public ScanDialogClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ScanActivity.onPremiumDialogClick(this.activity, dialogInterface, i);
    }
}
