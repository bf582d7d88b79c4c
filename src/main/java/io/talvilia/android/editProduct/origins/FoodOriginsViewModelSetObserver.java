package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

/**
 * Despite the name, emitted values are cast to List and passed to combineFromSecondSource. A Set
 * that is not a List fails the cast.
 */
public final class FoodOriginsViewModelSetObserver implements Observer {

    public final MediatorLiveData liveData;

    public final FoodOriginsViewModel viewModel;

    public FoodOriginsViewModelSetObserver(MediatorLiveData liveData, FoodOriginsViewModel foodOriginsViewModel) {
        this.liveData = liveData;
        this.viewModel = foodOriginsViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        FoodOriginsViewModel.combineFromSecondSource(this.liveData, this.viewModel, (List) obj);
    }
}
