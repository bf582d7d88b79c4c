package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.d0_2;

import java.util.List;

/**
 * Each list from this source goes to combineFromFirstSource along with the d0_2 and view model
 * bound at construction.
 */
public final class FoodOriginsViewModelListObserver implements Observer {

    public final d0_2 liveData;

    public final FoodOriginsViewModel viewModel;

    public FoodOriginsViewModelListObserver(d0_2 liveData, FoodOriginsViewModel foodOriginsViewModel) {
        this.liveData = liveData;
        this.viewModel = foodOriginsViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        FoodOriginsViewModel.combineFromFirstSource(this.liveData, this.viewModel, (List) obj);
    }
}
