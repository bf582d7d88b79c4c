package io.talvilia.android.account.manageoffline;

import androidx.lifecycle.Observer;

import model.Unit;

/**
 * Forwards every progress emission to the activity's static handler, passing the activity
 * explicitly.
 */
public final class OfflineProgressObserver implements Observer<Unit> {

    public final ManageOfflineActivity activity;

    public OfflineProgressObserver(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Unit value) {
        ManageOfflineActivity.handleProgressChanged(activity, value);
    }
}
