/*
 * LiveData observer that casts each value to Boolean and forwards it, with the captured activity,
 * to ScanActivity.onLoadingObserved.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanLoadingObserver implements Observer {
    public final ScanActivity activity;

    public ScanLoadingObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object loading) {
        ScanActivity.onLoadingObserved(this.activity, (Boolean) loading);
    }
}
