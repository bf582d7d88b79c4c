/*
 * Feeds each emitted list into the static FoodOriginsViewModel.combineFromFirstSource together
 * with the MediatorLiveData and view model bound at construction.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

public final class FoodOriginsViewModelListObserver implements Observer {

    public final MediatorLiveData liveData;

    public final FoodOriginsViewModel viewModel;

    public FoodOriginsViewModelListObserver(MediatorLiveData liveData, FoodOriginsViewModel foodOriginsViewModel) {
        this.liveData = liveData;
        this.viewModel = foodOriginsViewModel;
    }

    @Override
    public final void onChanged(Object origins) {
        // The value is cast to a raw List, so a non-List value throws ClassCastException.
        FoodOriginsViewModel.combineFromFirstSource(this.liveData, this.viewModel, (List) origins);
    }
}
