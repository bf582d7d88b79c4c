package io.talvilia.android.editProduct.packaging;

import android.view.View;

import java.util.List;

import functions.Callback1;

public final class MaterialGroupViewHolderClickListener implements View.OnClickListener {

    public final List list;

    public final Callback1 callback;

    public final MaterialAdapter.MaterialGroupViewHolder holder;

    public final View view;

    public MaterialGroupViewHolderClickListener(
            List list,
            Callback1 callback,
            MaterialAdapter.MaterialGroupViewHolder holder,
            View view) {

        this.list = list;
        this.callback = callback;
        this.holder = holder;
        this.view = view;
    }

    /**
     * Passes both the view captured at construction and the view actually clicked. They may
     * differ, so onCardClick receives each.
     */
    @Override
    public final void onClick(View clicked) {
        MaterialAdapter.MaterialGroupViewHolder.onCardClick(list, callback, holder, view, clicked);
    }
}
