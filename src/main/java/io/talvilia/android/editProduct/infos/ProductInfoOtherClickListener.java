/*
 * Routes view clicks to ProductInfoFragment.onUsageClick, handing over the fragment captured at
 * construction and the clicked view.
 */
package io.talvilia.android.editProduct.infos;

import android.view.View;

public final class ProductInfoOtherClickListener implements View.OnClickListener {
    public final ProductInfoFragment fragment;

    public ProductInfoOtherClickListener(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProductInfoFragment.onUsageClick(this.fragment, view);
    }
}
