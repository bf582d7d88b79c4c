/*
 * Pushes each observed String into ProductInfoViewModel.updateBrand, along with the
 * MediatorLiveData target captured at construction.
 */
package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class ProductInfoViewModelBrandObserver implements Observer {
    /**
     * The mediator that updates are applied to; every value this observer sees goes to this same
     * instance.
     */
    public final androidx.lifecycle.MediatorLiveData target;

    public ProductInfoViewModelBrandObserver(androidx.lifecycle.MediatorLiveData target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // A non-String value throws ClassCastException here; null passes through.
        ProductInfoViewModel.updateBrand(this.target, (String) value);
    }
}
