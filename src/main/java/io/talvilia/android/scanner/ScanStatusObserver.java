/*
 * LiveData observer that casts each value to ScanActivityViewModel.ScanState and forwards it, with
 * the captured activity, to ScanActivity.onProductStateStatic.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanStatusObserver implements Observer {
    public final ScanActivity activity;

    public ScanStatusObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object state) {
        ScanActivity.onProductStateStatic(this.activity, (ScanActivityViewModel.ScanState) state);
    }
}
