/*
 * Dialog click callback that forwards its stored ManageOfflineActivity, the dialog and the clicked
 * button or item index to the static ManageOfflineActivity.handlePicsDeactivateCancel.
 */
package io.talvilia.android.account.manageoffline;

public final class OfflinePicsRevertConfirmListener
        implements
                android.content.DialogInterface.OnClickListener {

    public final ManageOfflineActivity activity;

    public OfflinePicsRevertConfirmListener(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            android.content.DialogInterface dialog,
            int which
    ) {
        // The which value is passed on unchanged, so the handler can tell which button was
        // pressed.
        ManageOfflineActivity.handlePicsDeactivateCancel(
                activity,
                dialog,
                which
        );
    }
}
