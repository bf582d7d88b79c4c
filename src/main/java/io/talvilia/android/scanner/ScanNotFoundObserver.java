/*
 * Relays each LiveData emission to ScanActivity.onNotFoundObserved as a kotlin Unit, so the value
 * only marks that the event happened.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ScanNotFoundObserver implements Observer {
    public final ScanActivity activity;

    public ScanNotFoundObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object event) {
        // A null emission passes the cast.
        ScanActivity.onNotFoundObserved(this.activity, (Unit) event);
    }
}
