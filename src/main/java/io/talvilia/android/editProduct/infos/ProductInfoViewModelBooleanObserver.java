package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;
import androidx.lifecycle.d0_2;

/**
 * Passes each Boolean value, together with the stored target, to ProductInfoViewModel.updateBio.
 */
public final class ProductInfoViewModelBooleanObserver implements Observer {
    public final d0_2 target;

    public ProductInfoViewModelBooleanObserver(d0_2 target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        ProductInfoViewModel.updateBio(this.target, (Boolean) value);
    }
}
