package io.talvilia.android.editProduct.packaging;

import android.view.View;

import functions.Callback1;

public final class MaterialGroupCapClickListener implements View.OnClickListener {

    public final Callback1 callback;

    public MaterialGroupCapClickListener(Callback1 callback) {
        this.callback = callback;
    }

    /**
     * Only the callback is captured; clickAluminium gets it and the clicked view, no item.
     */
    @Override
    public final void onClick(View view) {
        MaterialAdapter.MaterialGroupCapViewHolder.clickAluminium(callback, view);
    }
}
