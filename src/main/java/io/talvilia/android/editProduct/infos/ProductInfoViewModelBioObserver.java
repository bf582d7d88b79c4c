/*
 * Each emission is cast to Boolean and sent to the static updateBio with the MediatorLiveData
 * fixed at construction. A null value passes the cast, and any other type throws
 * ClassCastException.
 */
package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

/**
 * Passes each Boolean value, together with the stored target, to ProductInfoViewModel.updateBio.
 */
public final class ProductInfoViewModelBioObserver implements Observer {
    public final androidx.lifecycle.MediatorLiveData target;

    public ProductInfoViewModelBioObserver(androidx.lifecycle.MediatorLiveData target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        ProductInfoViewModel.updateBio(this.target, (Boolean) value);
    }
}
