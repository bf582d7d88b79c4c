package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.lifecycle.d0_2;

import java.util.List;

/**
 * Despite the name, emitted values are cast to List and passed to combineFromSecondSource. A Set
 * that is not a List fails the cast.
 */
public final class FoodOriginsViewModelSetObserver implements Observer {

    public final d0_2 liveData;

    public final FoodOriginsViewModel viewModel;

    public FoodOriginsViewModelSetObserver(d0_2 liveData, FoodOriginsViewModel foodOriginsViewModel) {
        this.liveData = liveData;
        this.viewModel = foodOriginsViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        FoodOriginsViewModel.combineFromSecondSource(this.liveData, this.viewModel, (List) obj);
    }
}
