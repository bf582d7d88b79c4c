package io.talvilia.android.editProduct.packaging;

import android.view.View;

import functions.Callback1;

public final class MaterialGroupBagClickListener implements View.OnClickListener {

    public final Callback1 callback;

    public MaterialGroupBagClickListener(Callback1 callback) {
        this.callback = callback;
    }

    /**
     * Only the callback is captured; clickNotSpecified gets it and the clicked view, no item.
     */
    @Override
    public final void onClick(View view) {
        MaterialAdapter.MaterialGroupBagViewHolder.clickNotSpecified(callback, view);
    }
}
