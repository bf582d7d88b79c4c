/*
 * Stateless dialog click callback that forwards the dialog and the clicked index to the static
 * ManageOfflineActivity.handleInfoDialogDismiss; the private constructor leaves the shared
 * instance for callers to reuse.
 */
package io.talvilia.android.account.manageoffline;

import android.content.DialogInterface;

public final class OfflineDialogDismissListener implements DialogInterface.OnClickListener {

    public static final OfflineDialogDismissListener instance = new OfflineDialogDismissListener();

    private OfflineDialogDismissListener() {
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        ManageOfflineActivity.handleInfoDialogDismiss(dialog, which);
    }
}
