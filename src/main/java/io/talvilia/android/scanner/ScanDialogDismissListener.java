/*
 * Dismiss listener bound to one ScanActivity; each time the dialog is dismissed it calls
 * ScanActivity.onDialogCancel with that activity and the dialog.
 */
package io.talvilia.android.scanner;

import android.content.DialogInterface;

public final class ScanDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ScanActivity activity;

    public ScanDialogDismissListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ScanActivity.onDialogCancel(this.activity, dialogInterface);
    }
}
