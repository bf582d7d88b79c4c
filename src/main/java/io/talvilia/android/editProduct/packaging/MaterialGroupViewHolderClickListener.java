/*
 * Handles a tap on a material group: a group holding exactly one material picks it at once, while
 * any other size opens a popup menu listing the materials.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MaterialGroupViewHolderClickListener implements View.OnClickListener {

    public final List list;

    public final Function1 callback;

    public final MaterialAdapter.MaterialGroupViewHolder holder;

    public final View view;

    public MaterialGroupViewHolderClickListener(
            List list,
            Function1 callback,
            MaterialAdapter.MaterialGroupViewHolder holder,
            View view) {

        this.list = list;
        this.callback = callback;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        // An empty list has size 0, not 1, so it also takes the menu path instead of being
        // skipped.
        if (list.size() == 1) {
            callback.invoke(((MaterialAdapter.Material) list.get(0)).getSlug());
        } else {
            holder.showMaterialMenu(list, callback, view);
        }
    }
}
