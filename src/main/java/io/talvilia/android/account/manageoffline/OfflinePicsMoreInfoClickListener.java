package io.talvilia.android.account.manageoffline;

/**
 * View click callback. It opens the activity's pictures info dialog.
 */
public final class OfflinePicsMoreInfoClickListener implements android.view.View.OnClickListener {

    public final ManageOfflineActivity activity;

    public OfflinePicsMoreInfoClickListener(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.showPicsMoreInfoDialog();
    }
}
