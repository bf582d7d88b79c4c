package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

import java.util.Set;

/**
 * Passes each selection set, plus the captured LiveData and ViewModel, to onSelectionChanged.
 */
public final /* synthetic */ class FishingAreasSetObserver implements Observer {
    public final androidx.lifecycle.d0_2 liveData;

    public final FishingAreasViewModel viewModel;

    public /* synthetic */ FishingAreasSetObserver(final androidx.lifecycle.d0_2 liveData, final FishingAreasViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(final Object data) {
        // Throws ClassCastException if a non-Set value is emitted.
        FishingAreasViewModel.onSelectionChanged(this.liveData, this.viewModel, (Set)data);
    }
}
