package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import java.util.Set;

/**
 * Emitted values are cast to Set and passed to onSetChanged with the MediatorLiveData and view model bound
 * here.
 */
public final class RegionsViewModelSetObserver implements Observer {

    public final MediatorLiveData liveData;

    public final RegionsViewModel viewModel;

    public RegionsViewModelSetObserver(MediatorLiveData liveData, RegionsViewModel regionsViewModel) {
        this.liveData = liveData;
        this.viewModel = regionsViewModel;
    }

    @Override
    public final void onChanged(Object selection) {
        RegionsViewModel.onSetChanged(this.liveData, this.viewModel, (Set) selection);
    }
}
