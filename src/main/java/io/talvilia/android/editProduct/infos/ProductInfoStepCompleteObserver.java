/*
 * Passes each new value of an observed LiveData to ProductInfoFragment.onStepCompleteChanged for
 * the captured fragment.
 */
package io.talvilia.android.editProduct.infos;

import androidx.lifecycle.Observer;

public final class ProductInfoStepCompleteObserver implements Observer {
    public final ProductInfoFragment fragment;

    public ProductInfoStepCompleteObserver(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Cast to the boxed Boolean, so a null value reaches the handler as null instead of being
        // unboxed here.
        ProductInfoFragment.onStepCompleteChanged(this.fragment, (Boolean) value);
    }
}
