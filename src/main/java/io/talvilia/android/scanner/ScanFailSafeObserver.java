/*
 * LiveData observer that casts each value to the network FailSafe type and passes it, with the
 * captured activity, to ScanActivity.onFailSafeStatic.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

import io.talvilia.android.network.FailSafe;

public final class ScanFailSafeObserver implements Observer {
    public final ScanActivity activity;

    public ScanFailSafeObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object failSafe) {
        ScanActivity.onFailSafeStatic(this.activity, (FailSafe) failSafe);
    }
}
