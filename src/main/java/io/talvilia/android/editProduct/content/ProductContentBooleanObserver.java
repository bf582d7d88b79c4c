package io.talvilia.android.editProduct.content;

import androidx.lifecycle.Observer;

/**
 * Each value is cast to Boolean; null passes through and any other type throws ClassCastException.
 */
public final class ProductContentBooleanObserver implements Observer {
    public final ProductContentFragment fragment;

    public ProductContentBooleanObserver(ProductContentFragment productContentFragment) {
        this.fragment = productContentFragment;
    }

    @Override
    public final void onChanged( Object ready) {
        ProductContentFragment.onBooleanStateChanged(this.fragment, (Boolean) ready);
    }
}
