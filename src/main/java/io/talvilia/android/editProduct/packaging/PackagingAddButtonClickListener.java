package io.talvilia.android.editProduct.packaging;

import android.view.View;

import functions.Callback1;

public final class PackagingAddButtonClickListener implements View.OnClickListener {

    public final Callback1 callback;

    public final PackagingAdapter.DataItem.AddButton button;

    public PackagingAddButtonClickListener(
            Callback1 callback,
            PackagingAdapter.DataItem.AddButton button) {
        this.callback = callback;
        this.button = button;
    }

    /**
     * The callback and AddButton item are fixed at construction; onAddClickView gets both plus the
     * clicked view.
     */
    @Override
    public final void onClick(View view) {
        PackagingAdapter.AddButtonViewHolder.onAddClickView(callback, button, view);
    }
}
