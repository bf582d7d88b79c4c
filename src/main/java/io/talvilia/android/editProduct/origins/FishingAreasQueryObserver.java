/*
 * Feeds each new query string into the static FishingAreasViewModel.applyQuery, together with the
 * mediator LiveData and the view model it was built with.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

public final class FishingAreasQueryObserver implements Observer {
    /**
     * This is the same MediatorLiveData on every change, fixed at construction.
     */
    public final androidx.lifecycle.MediatorLiveData liveData;

    public final FishingAreasViewModel viewModel;

    public FishingAreasQueryObserver(final androidx.lifecycle.MediatorLiveData liveData, final FishingAreasViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(final Object data) {
        // The value is cast to String; a null query passes through to applyQuery as is.
        FishingAreasViewModel.applyQuery(this.liveData, this.viewModel, (String)data);
    }
}
