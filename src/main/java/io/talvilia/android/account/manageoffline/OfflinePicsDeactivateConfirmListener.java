/*
 * Dialog click callback that forwards its stored ManageOfflineActivity, the dialog and the clicked
 * button or item index to the static ManageOfflineActivity.handlePicsDeactivateConfirm.
 */
package io.talvilia.android.account.manageoffline;

public final class OfflinePicsDeactivateConfirmListener
        implements
                android.content.DialogInterface.OnClickListener {

    /**
     * Passed explicitly because the handler is static.
     */
    public final ManageOfflineActivity activity;

    public OfflinePicsDeactivateConfirmListener(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            android.content.DialogInterface dialog,
            int which
    ) {
        ManageOfflineActivity.handlePicsDeactivateConfirm(
                activity,
                dialog,
                which
        );
    }
}
