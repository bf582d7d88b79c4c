package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;
import androidx.lifecycle.d0_2;

/**
 * Passes each String value, together with the stored target, to ProductInfoViewModel.updateBrand
 * on every change.
 */
public final class ProductInfoViewModelSecondStringObserver implements Observer {
    public final d0_2 target;

    public ProductInfoViewModelSecondStringObserver(d0_2 target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        ProductInfoViewModel.updateBrand(this.target, (String) value);
    }
}
