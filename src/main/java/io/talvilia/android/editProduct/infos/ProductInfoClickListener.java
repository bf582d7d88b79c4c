/*
 * Routes view clicks to ProductInfoFragment.onBrandContainerClick, passing the fragment captured
 * at construction and the view that was clicked.
 */
package io.talvilia.android.editProduct.infos;

import android.view.View;

public final class ProductInfoClickListener implements View.OnClickListener {
    public final ProductInfoFragment fragment;

    public ProductInfoClickListener(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProductInfoFragment.onBrandContainerClick(this.fragment, view);
    }
}
