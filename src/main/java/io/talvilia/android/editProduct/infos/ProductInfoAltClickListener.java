/*
 * Routes view clicks to ProductInfoFragment.onStepButtonClick, passing the fragment captured at
 * construction together with the clicked view.
 */
package io.talvilia.android.editProduct.infos;

import android.view.View;

public final class ProductInfoAltClickListener implements View.OnClickListener {
    public final ProductInfoFragment fragment;

    public ProductInfoAltClickListener(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProductInfoFragment.onStepButtonClick(this.fragment, view);
    }
}
