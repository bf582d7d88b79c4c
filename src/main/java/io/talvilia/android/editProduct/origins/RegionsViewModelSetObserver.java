package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.d0_2;

import java.util.Set;

/**
 * Emitted values are cast to Set and passed to onSetChanged with the d0_2 and view model bound
 * here.
 */
public final class RegionsViewModelSetObserver implements Observer {

    public final d0_2 liveData;

    public final RegionsViewModel viewModel;

    public RegionsViewModelSetObserver(d0_2 liveData, RegionsViewModel regionsViewModel) {
        this.liveData = liveData;
        this.viewModel = regionsViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        RegionsViewModel.onSetChanged(this.liveData, this.viewModel, (Set) obj);
    }
}
