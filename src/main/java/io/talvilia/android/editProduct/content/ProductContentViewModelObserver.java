/*
 * Observer holding one view model that casts each changed value to String and hands it, with that
 * view model, to the view model's static string handler.
 */
package io.talvilia.android.editProduct.content;

import androidx.lifecycle.Observer;

public final class ProductContentViewModelObserver implements Observer {
    public final ProductContentViewModel viewModel;

    public ProductContentViewModelObserver(ProductContentViewModel productContentViewModel) {
        this.viewModel = productContentViewModel;
    }

    @Override
    public final void onChanged( Object input) {
        ProductContentViewModel.onStringChanged(this.viewModel, (String) input);
    }
}
