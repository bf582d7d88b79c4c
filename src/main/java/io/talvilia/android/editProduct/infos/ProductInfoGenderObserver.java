/*
 * Feeds each new value of an observed LiveData to ProductInfoFragment.onGenderKeyChanged for the
 * fragment captured at construction.
 */
package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;

public final class ProductInfoGenderObserver implements Observer {
    public final ProductInfoFragment fragment;

    public ProductInfoGenderObserver(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cast to String: a null value reaches the handler as null, and a value of another type
        // throws ClassCastException.
        ProductInfoFragment.onGenderKeyChanged(this.fragment, (String) value);
    }
}
