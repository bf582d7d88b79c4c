/*
 * Dialog click callback that passes its stored ManageOfflineActivity, the dialog and the clicked
 * button or item index to the static ManageOfflineActivity.handleDeactivateConfirm.
 */
package io.talvilia.android.account.manageoffline;

public final class OfflineDeactivateConfirmListener
        implements
                android.content.DialogInterface.OnClickListener {

    /**
     * Captured at construction because the handler is static and must be given the activity.
     */
    public final ManageOfflineActivity activity;

    public OfflineDeactivateConfirmListener(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            android.content.DialogInterface dialog,
            int which
    ) {
        ManageOfflineActivity.handleDeactivateConfirm(
                activity,
                dialog,
                which
        );
    }
}
