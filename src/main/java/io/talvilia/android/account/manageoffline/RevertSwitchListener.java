/*
 * Negative-button listener for the offline deactivation dialog. It forwards the click to
 * handleDeactivateCancel, which dismisses the dialog and turns the offline switch back on.
 */
package io.talvilia.android.account.manageoffline;

import android.content.DialogInterface;

public final class RevertSwitchListener implements DialogInterface.OnClickListener {
    public final ManageOfflineActivity activity;
    public RevertSwitchListener(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ManageOfflineActivity.handleDeactivateCancel(this.activity, dialog, which);
    }
}
