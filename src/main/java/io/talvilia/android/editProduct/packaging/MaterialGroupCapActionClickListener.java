package io.talvilia.android.editProduct.packaging;

import android.view.View;

import functions.Callback1;

public final class MaterialGroupCapActionClickListener implements View.OnClickListener {

    public final Callback1 callback;

    public MaterialGroupCapActionClickListener(Callback1 callback) {
        this.callback = callback;
    }

    /**
     * Only the callback is captured; clickSteel gets it and the clicked view, no item.
     */
    @Override
    public final void onClick(View view) {
        MaterialAdapter.MaterialGroupCapViewHolder.clickSteel(callback, view);
    }
}
