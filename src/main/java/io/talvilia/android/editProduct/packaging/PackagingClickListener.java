package io.talvilia.android.editProduct.packaging;

import android.view.View;

import functions.Callback1;

public final class PackagingClickListener implements View.OnClickListener {

    public final Callback1 callback;

    public final PackagingAdapter.DataItem.Packaging packaging;

    public PackagingClickListener(
            Callback1 callback,
            PackagingAdapter.DataItem.Packaging packaging) {
        this.callback = callback;
        this.packaging = packaging;
    }

    /**
     * The packaging item is fixed at construction, so the click always reports that item through
     * onItemClickView.
     */
    @Override
    public final void onClick(View view) {
        PackagingAdapter.PackagingViewHolder.onItemClickView(callback, packaging, view);
    }
}
