package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

/**
 * Passes the MediatorLiveData owner along with the value. The cast assumes the LiveData holds Boolean.
 */
public final class NetworkAvailableObserver implements Observer {
    public final MediatorLiveData<Integer> owner;
    public final ScanActivityViewModel viewModel;

    public NetworkAvailableObserver(ScanActivityViewModel scanActivityViewModel, MediatorLiveData<Integer> owner) {
        this.viewModel = scanActivityViewModel;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object networkAvailable) {
        ScanActivityViewModel.updateAvailabilityState(this.viewModel, this.owner, (Boolean) networkAvailable);
    }
}
