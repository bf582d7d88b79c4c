package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;
import androidx.lifecycle.d0_2;

/**
 * Passes each value to the view model along with owner. The source must emit Boolean values or
 * null.
 */
public final class EditProductFlagObserver
        implements Observer {

    public final d0_2 owner;
    public final EditProductActivityViewModel viewModel;

    public EditProductFlagObserver(d0_2 owner, EditProductActivityViewModel viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(final Object isSearching) {
        EditProductActivityViewModel.onSearchStateChanged(this.owner, this.viewModel, (Boolean) isSearching);
    }
}
