/*
 * On click, asks the packaging view holder to open its overflow menu, handing over the clicked
 * view that received the tap.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

public final class PackagingViewHolderClickListener implements View.OnClickListener {

    public final PackagingAdapter.PackagingViewHolder viewHolder;

    public PackagingViewHolderClickListener(PackagingAdapter.PackagingViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        viewHolder.openOverflowMenu(view);
    }
}
