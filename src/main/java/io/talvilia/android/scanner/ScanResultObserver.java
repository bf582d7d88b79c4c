package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ScanResultObserver implements Observer {
    public final ScanActivity activity;

    public ScanResultObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object event) {
        ScanActivity.onResetObserved(this.activity, (Unit) event);
    }
}
