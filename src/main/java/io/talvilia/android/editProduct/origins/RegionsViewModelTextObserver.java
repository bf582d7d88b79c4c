package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.d0_2;

/**
 * Each emitted value is cast to String and passed to onTextChanged with the d0_2 and view model.
 */
public final class RegionsViewModelTextObserver implements Observer {

    public final d0_2 liveData;

    public final RegionsViewModel viewModel;

    public RegionsViewModelTextObserver(d0_2 liveData, RegionsViewModel regionsViewModel) {
        this.liveData = liveData;
        this.viewModel = regionsViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        RegionsViewModel.onTextChanged(this.liveData, this.viewModel, (String) obj);
    }
}
