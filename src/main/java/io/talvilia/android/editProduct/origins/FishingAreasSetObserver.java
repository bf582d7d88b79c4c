/*
 * Feeds each new set of values into the static FishingAreasViewModel.applySelection, together with
 * the mediator LiveData and the view model it was built with.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

import java.util.Set;

public final class FishingAreasSetObserver implements Observer {
    /**
     * This is the same MediatorLiveData on every change, fixed at construction.
     */
    public final androidx.lifecycle.MediatorLiveData liveData;

    public final FishingAreasViewModel viewModel;

    public FishingAreasSetObserver(final androidx.lifecycle.MediatorLiveData liveData, final FishingAreasViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(final Object data) {
        // The value is cast to Set; any other type throws ClassCastException, and null passes
        // through.
        FishingAreasViewModel.applySelection(this.liveData, this.viewModel, (Set)data);
    }
}
