/*
 * LiveData observer that casts each value to Integer and hands it, with the captured activity, to
 * ScanActivity.onBeepRequestedStatic.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanCountObserver implements Observer {
    public final ScanActivity activity;

    public ScanCountObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object count) {
        ScanActivity.onBeepRequestedStatic(this.activity, (Integer) count);
    }
}
