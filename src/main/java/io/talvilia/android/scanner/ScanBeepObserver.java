/*
 * LiveData observer that casts each value to Boolean and forwards it, with the captured activity,
 * to ScanActivity.onBeepEnabledObserved.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanBeepObserver implements Observer {
    public final ScanActivity activity;

    public ScanBeepObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object enabled) {
        ScanActivity.onBeepEnabledObserved(this.activity, (Boolean) enabled);
    }
}
