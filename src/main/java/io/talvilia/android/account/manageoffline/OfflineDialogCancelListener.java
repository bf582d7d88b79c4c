/*
 * Dialog click callback with no activity reference that forwards the dialog and the clicked index
 * to the static ManageOfflineActivity.handleDialogDismiss.
 */
package io.talvilia.android.account.manageoffline;

import android.content.DialogInterface;

public final class OfflineDialogCancelListener implements DialogInterface.OnClickListener {

    // Shared instance: the listener holds no state.
    public static final OfflineDialogCancelListener instance = new OfflineDialogCancelListener();

    /**
     * Private, so callers reuse the shared instance.
     */
    private OfflineDialogCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ManageOfflineActivity.handleDialogDismiss(dialog, which);
    }
}
