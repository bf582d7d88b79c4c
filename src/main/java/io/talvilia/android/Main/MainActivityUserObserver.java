/*
 * A LiveData observer for signal-only emissions: each value, cast to kotlin.Unit, triggers
 * MainActivity.onUpdateReceived.
 */
package io.talvilia.android.Main;

import androidx.lifecycle.Observer;

public final class MainActivityUserObserver implements Observer {
    public final MainActivity activity;

    public MainActivityUserObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object unit) {
        MainActivity.onUpdateReceived(this.activity, (kotlin.Unit) unit);
    }
}
