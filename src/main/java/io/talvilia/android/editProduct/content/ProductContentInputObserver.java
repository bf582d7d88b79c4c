/*
 * Observer that passes each changed value to the view model's static percentage handler, together
 * with the MediatorLiveData and view model it was built with. The value is cast to String, so any
 * other type throws ClassCastException.
 */
package io.talvilia.android.editProduct.content;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class ProductContentInputObserver implements Observer {
    public final androidx.lifecycle.MediatorLiveData liveData;
    public final ProductContentViewModel viewModel;

    public ProductContentInputObserver(androidx.lifecycle.MediatorLiveData liveData, ProductContentViewModel productContentViewModel) {
        this.liveData = liveData;
        this.viewModel = productContentViewModel;
    }

    @Override
    public final void onChanged( Object input) {
        ProductContentViewModel.onPercentageInputChanged(this.liveData, this.viewModel, (String) input);
    }
}
