package io.talvilia.android.editProduct.content;

import android.view.View;

/**
 * Sends clicks to the fragment's second static handler and keeps a strong reference to the
 * fragment.
 */
public final class ProductContentOnSecondClickListener implements View.OnClickListener {
    public final ProductContentFragment fragment;

    public ProductContentOnSecondClickListener(ProductContentFragment productContentFragment) {
        this.fragment = productContentFragment;
    }

    @Override
    public final void onClick(View view) {
        ProductContentFragment.onSecondViewClicked(this.fragment, view);
    }
}
