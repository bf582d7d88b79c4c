/*
 * Observes a LiveData value and forwards it, cast to Boolean, to
 * EditProductActivityViewModel.onCloseButtonEnabledChanged, together with the MediatorLiveData and
 * view model held here. A value that is not a Boolean fails the cast with ClassCastException.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class EditProductCloseButtonObserver
        implements Observer {

    public final MediatorLiveData owner;
    public final EditProductActivityViewModel viewModel;

    public EditProductCloseButtonObserver(MediatorLiveData owner, EditProductActivityViewModel viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(final Object isEnabled) {
        EditProductActivityViewModel.onCloseButtonEnabledChanged(this.owner, this.viewModel, (Boolean) isEnabled);
    }
}
