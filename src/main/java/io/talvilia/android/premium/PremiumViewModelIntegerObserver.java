/*
 * Observer for a MediatorLiveData source: it passes each Integer value to
 * PremiumViewModel.onSelectedIndexChanged together with the view model and the mediator, so the
 * static handler can reach the mediator it serves.
 */
package io.talvilia.android.premium;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class PremiumViewModelIntegerObserver implements Observer {
    public final MediatorLiveData owner;
    public final PremiumViewModel viewModel;

    public PremiumViewModelIntegerObserver(PremiumViewModel premiumViewModel, MediatorLiveData owner) {
        this.viewModel = premiumViewModel;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        PremiumViewModel.onSelectedIndexChanged(this.viewModel, this.owner, (Integer) obj);
    }
}
