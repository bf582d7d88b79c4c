/*
 * LiveData observer that casts each value to Integer and forwards it, with the captured activity,
 * to ScanActivity.onNetworkIntStatic.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanNetworkStateObserver implements Observer {
    public final ScanActivity activity;

    public ScanNetworkStateObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object state) {
        ScanActivity.onNetworkIntStatic(this.activity, (Integer) state);
    }
}
