/*
 * Flips the expanded flag of a plastic-bag material group on click and requests a rebind of its
 * row through the adapter.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MaterialPlasticBagGroupClickListener implements View.OnClickListener {

    public final MaterialAdapter.DataItem.MaterialPlasticBagGroup group;

    public final RecyclerView.Adapter viewHolder;

    public final MaterialAdapter.MaterialGroupBagViewHolder holder;

    public MaterialPlasticBagGroupClickListener(
            MaterialAdapter.DataItem.MaterialPlasticBagGroup group,
            RecyclerView.Adapter viewHolder,
            MaterialAdapter.MaterialGroupBagViewHolder holder) {

        this.group = group;
        this.viewHolder = viewHolder;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        group.setExpanded(!group.isExpanded());
        // The position is read from the holder at click time rather than stored, so it follows the
        // row even after items above it have moved.
        viewHolder.notifyItemChanged(holder.getAdapterPosition());
    }
}
