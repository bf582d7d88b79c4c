package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

import events.Event;

public final class ScanResultObserver implements Observer {
    public final ScanActivity activity;

    public ScanResultObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Raw Event: its payload type is not checked here.
        ScanActivity.onResetObserved(this.activity, (Event) obj);
    }
}
