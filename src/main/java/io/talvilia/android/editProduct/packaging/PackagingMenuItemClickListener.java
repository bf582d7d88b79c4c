/*
 * Handles a choice from a packaging entry's popup menu by delegating to the view holder's static
 * onMenuItemClick with the callback, the bound packaging and the chosen item.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.MenuItem;
import android.widget.PopupMenu;

import kotlin.jvm.functions.Function1;

public final class PackagingMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final Function1 callback;

    public final PackagingAdapter.DataItem.Packaging packaging;

    public PackagingMenuItemClickListener(
            Function1 callback,
            PackagingAdapter.DataItem.Packaging packaging) {
        this.callback = callback;
        this.packaging = packaging;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The boolean is returned as is, which tells the popup menu whether the click was
        // consumed.
        return PackagingAdapter.PackagingViewHolder.onMenuItemClick(callback, packaging, item);
    }
}
