package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanFlagObserver implements Observer {
    public final ScanActivity activity;

    public ScanFlagObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object active) {
        // The raw cast assumes Boolean. A null value passes through.
        ScanActivity.onScanToggleObserved(this.activity, (Boolean) active);
    }
}
