/*
 * Passes each regions value emitted by a source of a MediatorLiveData to
 * FoodOriginsViewModel.combineFromSecondSource, along with that mediator and the view model
 * captured at construction.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

/**
 * Emitted manufacturing regions are cast to List and passed to combineFromSecondSource.
 */
public final class FoodOriginsViewModelRegionsObserver implements Observer {

    public final MediatorLiveData liveData;

    public final FoodOriginsViewModel viewModel;

    public FoodOriginsViewModelRegionsObserver(MediatorLiveData liveData, FoodOriginsViewModel foodOriginsViewModel) {
        this.liveData = liveData;
        this.viewModel = foodOriginsViewModel;
    }

    @Override
    public final void onChanged(Object regions) {
        // Raw cast: null passes through, a non-List value throws ClassCastException, and element
        // types go unchecked.
        FoodOriginsViewModel.combineFromSecondSource(this.liveData, this.viewModel, (List) regions);
    }
}
