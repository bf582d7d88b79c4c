/*
 * Passes each observed Integer to ProductInfoFragment.onErrorMessage, together with the view and
 * fragment captured at construction.
 */
package io.talvilia.android.editProduct.infos;

import android.view.View;

import androidx.lifecycle.Observer;

public final class ProductInfoViewObserver implements Observer {
    public final View view;
    public final ProductInfoFragment fragment;

    public ProductInfoViewObserver(View view, ProductInfoFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast is to boxed Integer: null reaches the handler as null, and any other type
        // throws ClassCastException.
        ProductInfoFragment.onErrorMessage(this.view, this.fragment, (Integer) value);
    }
}
