package io.talvilia.android.account.manageoffline;

import androidx.lifecycle.Observer;

import kotlin.Unit;

/**
 * Forwards every country-updated emission to the activity, which then fetches the search key.
 */
public final class OfflineProgressObserver implements Observer<Unit> {

    public final ManageOfflineActivity activity;

    public OfflineProgressObserver(ManageOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Unit value) {
        activity.onAccountChanged(value);
    }
}
