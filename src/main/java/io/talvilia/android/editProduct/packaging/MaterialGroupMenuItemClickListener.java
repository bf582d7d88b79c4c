package io.talvilia.android.editProduct.packaging;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.List;

import functions.Callback1;

public final class MaterialGroupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final Callback1 callback;

    public final List list;

    public MaterialGroupMenuItemClickListener(Callback1 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    /**
     * The returned boolean goes back to PopupMenu, which treats true as the click being handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return MaterialAdapter.MaterialGroupViewHolder.onMenuItemClicked(callback, list, item);
    }
}
