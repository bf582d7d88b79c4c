package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

/**
 * Each emitted value is cast to String and passed to onTextChanged with the MediatorLiveData and view model.
 */
public final class RegionsViewModelTextObserver implements Observer {

    public final MediatorLiveData liveData;

    public final RegionsViewModel viewModel;

    public RegionsViewModelTextObserver(MediatorLiveData liveData, RegionsViewModel regionsViewModel) {
        this.liveData = liveData;
        this.viewModel = regionsViewModel;
    }

    @Override
    public final void onChanged(Object query) {
        RegionsViewModel.onTextChanged(this.liveData, this.viewModel, (String) query);
    }
}
