package io.talvilia.android.editProduct.content;

import android.view.View;

/**
 * Sends clicks on the next button to the fragment's static handler and keeps a strong reference
 * to the fragment.
 */
public final class ProductContentOnClickListener implements View.OnClickListener {
    public final ProductContentFragment fragment;

    public ProductContentOnClickListener(ProductContentFragment productContentFragment) {
        this.fragment = productContentFragment;
    }

    @Override
    public final void onClick(View view) {
        ProductContentFragment.onNextButtonClicked(this.fragment, view);
    }
}
