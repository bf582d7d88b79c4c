package io.talvilia.android.account.manageoffline;

import androidx.lifecycle.Observer;

import kotlin.Unit;

/**
 * Forwards every storage emission to the activity's handler, on the activity it was
 * built with.
 */
public final class OfflineStateObserver implements Observer<Unit> {

    public final ManageOfflineActivity activity;

    public OfflineStateObserver(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Unit value) {
        activity.onStorageChanged(value);
    }
}
