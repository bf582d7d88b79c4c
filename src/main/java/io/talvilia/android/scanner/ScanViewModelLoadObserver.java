/*
 * LiveData observer that casts each value to ScanActivityViewModel.FindProductResult and forwards
 * it, with the captured activity, to ScanActivity.onLoadedProductObserved.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanViewModelLoadObserver implements Observer {
    public final ScanActivity activity;

    public ScanViewModelLoadObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object result) {
        ScanActivity.onLoadedProductObserved(this.activity, (ScanActivityViewModel.FindProductResult) result);
    }
}
