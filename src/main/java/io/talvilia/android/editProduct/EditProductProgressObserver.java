/*
 * Passes each observed value, cast to Progression, to
 * EditProductActivityViewModel.onProgressionChanged along with the held MediatorLiveData and view
 * model. A value that is not a Progression throws ClassCastException.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class EditProductProgressObserver
        implements Observer {

    public final MediatorLiveData owner;
    public final EditProductActivityViewModel viewModel;

    public EditProductProgressObserver(MediatorLiveData owner, EditProductActivityViewModel viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(final Object progression) {
        EditProductActivityViewModel.onProgressionChanged(this.owner, this.viewModel, (Progression) progression);
    }
}
