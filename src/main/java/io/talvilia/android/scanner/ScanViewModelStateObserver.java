package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;
import androidx.lifecycle.d0_2;

/**
 * Passes the d0_2 owner along with the value. The cast assumes the LiveData holds Boolean.
 */
public final class ScanViewModelStateObserver implements Observer {
    public final d0_2 owner;
    public final ScanActivityViewModel viewModel;

    public ScanViewModelStateObserver(ScanActivityViewModel scanActivityViewModel, d0_2 owner) {
        this.viewModel = scanActivityViewModel;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        ScanActivityViewModel.updateReachabilityState(this.viewModel, this.owner, (Boolean) obj);
    }
}
