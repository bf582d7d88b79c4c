/*
 * Binds a fragment and a fixed text, and on each click calls BrandEmailFragment.onSendEmailClick
 * with that text and the clicked view.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class BrandEmailFragmentTextClickForwarder implements View.OnClickListener {

    public final BrandEmailFragment fragment;

    public final String text;

    public BrandEmailFragmentTextClickForwarder(BrandEmailFragment brandEmailFragment, String text) {
        this.fragment = brandEmailFragment;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // The text comes first and the view second.
        this.fragment.onSendEmailClick(this.text, view);
    }
}
