/*
 * Each emission is cast to String and sent to the static updateGender with the MediatorLiveData
 * fixed at construction. A null value passes the cast, and any other type throws
 * ClassCastException.
 */
package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

/**
 * Passes each String value, together with the stored target, to ProductInfoViewModel.updateGender.
 */
public final class ProductInfoViewModelGenderObserver implements Observer {
    public final androidx.lifecycle.MediatorLiveData target;

    public ProductInfoViewModelGenderObserver(androidx.lifecycle.MediatorLiveData target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        ProductInfoViewModel.updateGender(this.target, (String) value);
    }
}
