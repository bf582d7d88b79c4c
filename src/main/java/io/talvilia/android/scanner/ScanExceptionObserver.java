/*
 * LiveData observer that casts each value to Exception and forwards it, with the captured
 * activity, to ScanActivity.onScanExceptionObserved.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanExceptionObserver implements Observer {
    public final ScanActivity activity;

    public ScanExceptionObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object exception) {
        ScanActivity.onScanExceptionObserved(this.activity, (Exception) exception);
    }
}
