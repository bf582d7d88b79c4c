package io.talvilia.android.editProduct.content;

import android.view.View;

/**
 * Sends clicks on the ignore-step text to the fragment's static handler and keeps a strong
 * reference to the fragment.
 */
public final class ProductContentIgnoreStepClickListener implements View.OnClickListener {
    public final ProductContentFragment fragment;

    public ProductContentIgnoreStepClickListener(ProductContentFragment productContentFragment) {
        this.fragment = productContentFragment;
    }

    @Override
    public final void onClick(View view) {
        ProductContentFragment.onIgnoreStepClicked(this.fragment, view);
    }
}
