package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanLoadingObserver implements Observer {
    public final ScanActivity activity;

    public ScanLoadingObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object active) {
        // The raw cast assumes Boolean. A null value passes through.
        ScanActivity.onBooleanObserved(this.activity, (Boolean) active);
    }
}
