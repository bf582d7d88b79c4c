/*
 * View click callback that ignores the clicked view and calls its stored activity's onBackPressed,
 * so the up control acts like the back button.
 */
package io.talvilia.android.account.manageoffline;

public final class OfflineNavigateUpClickListener implements android.view.View.OnClickListener {

    public final ManageOfflineActivity activity;

    public OfflineNavigateUpClickListener(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.onBackPressed();
    }
}
