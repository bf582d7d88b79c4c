/*
 * Feeds each new value of an observed LiveData to ProductInfoFragment.onBrandNameChanged, bound to
 * the fragment captured at construction.
 */
package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;

public final class ProductInfoBrandObserver implements Observer {
    public final ProductInfoFragment fragment;

    public ProductInfoBrandObserver(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The raw Object is cast to String: null passes through as null, and any other type throws
        // ClassCastException.
        ProductInfoFragment.onBrandNameChanged(this.fragment, (String) value);
    }
}
