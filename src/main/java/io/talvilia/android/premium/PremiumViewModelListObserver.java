/*
 * Observer for a MediatorLiveData source whose values are Lists: it passes each one, with the view
 * model and the mediator, to PremiumViewModel.onPricesChanged. The List is raw, so element types
 * are not checked here.
 */
package io.talvilia.android.premium;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

public final class PremiumViewModelListObserver implements Observer {
    public final MediatorLiveData owner;
    public final PremiumViewModel viewModel;

    public PremiumViewModelListObserver(PremiumViewModel premiumViewModel, MediatorLiveData owner) {
        this.viewModel = premiumViewModel;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        PremiumViewModel.onPricesChanged(this.viewModel, this.owner, (List) obj);
    }
}
