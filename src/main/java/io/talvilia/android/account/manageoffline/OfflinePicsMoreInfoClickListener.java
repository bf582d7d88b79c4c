package io.talvilia.android.account.manageoffline;

/**
 * View click callback. It forwards the activity and the clicked view to the static handler.
 */
public final class OfflinePicsMoreInfoClickListener implements android.view.View.OnClickListener {

    public final ManageOfflineActivity activity;

    public OfflinePicsMoreInfoClickListener(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        ManageOfflineActivity.onPicsMoreInfoForward(activity, view);
    }
}
