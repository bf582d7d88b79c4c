/*
 * Pushes each observed String into ProductInfoViewModel.updateName, along with the
 * MediatorLiveData target captured at construction.
 */
package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class ProductInfoViewModelNameObserver implements Observer {
    /**
     * The mediator that updates are applied to; every value this observer receives goes to this
     * one instance.
     */
    public final androidx.lifecycle.MediatorLiveData target;

    public ProductInfoViewModelNameObserver(androidx.lifecycle.MediatorLiveData target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // A value that is not a String throws ClassCastException; null is passed on as null.
        ProductInfoViewModel.updateName(this.target, (String) value);
    }
}
