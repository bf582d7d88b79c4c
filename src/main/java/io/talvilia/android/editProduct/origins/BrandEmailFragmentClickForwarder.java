package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends each click to BrandEmailFragment.onNextClick with the clicked view and the fragment
 * bound at construction.
 */
public final class BrandEmailFragmentClickForwarder implements View.OnClickListener {

    public final BrandEmailFragment fragment;

    public BrandEmailFragmentClickForwarder(BrandEmailFragment brandEmailFragment) {
        this.fragment = brandEmailFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onNextClick(view);
    }
}
