/*
 * Maps a chosen popup-menu item back to a material and sends that material's slug to the callback,
 * then reports the click as handled.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MaterialGroupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final Function1 callback;

    public final List list;

    public MaterialGroupMenuItemClickListener(Function1 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Item ids must be 0-based positions in list: an id of 2 selects the third material, and
        // an id outside the list makes List.get throw.
        callback.invoke(((MaterialAdapter.Material) list.get(item.getItemId())).getSlug());
        return true;
    }
}
