package io.talvilia.android.account.manageoffline;

import androidx.lifecycle.Observer;

import model.Unit;

/**
 * Forwards every storage emission to the activity's static handler, along with the activity it was
 * built with.
 */
public final class OfflineStateObserver implements Observer<Unit> {

    public final ManageOfflineActivity activity;

    public OfflineStateObserver(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Unit value) {
        ManageOfflineActivity.handleStorageChanged(activity, value);
    }
}
