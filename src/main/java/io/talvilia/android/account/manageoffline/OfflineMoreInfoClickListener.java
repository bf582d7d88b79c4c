/*
 * View click callback that ignores the clicked view and asks its stored ManageOfflineActivity to
 * show the more-info dialog.
 */
package io.talvilia.android.account.manageoffline;

public final class OfflineMoreInfoClickListener implements android.view.View.OnClickListener {

    public final ManageOfflineActivity activity;

    public OfflineMoreInfoClickListener(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.showMoreInfoDialog();
    }
}
