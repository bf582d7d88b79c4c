package io.talvilia.android.editProduct.packaging;

import android.view.View;

import functions.Callback1;

public final class MaterialGroupBagActionClickListener implements View.OnClickListener {

    public final Callback1 callback;

    public MaterialGroupBagActionClickListener(Callback1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        MaterialAdapter.MaterialGroupBagViewHolder.clickPeld(callback, view);
    }
}
