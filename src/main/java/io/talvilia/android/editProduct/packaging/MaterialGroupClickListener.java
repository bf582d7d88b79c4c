/*
 * Toggles the expanded state of a material group on click and asks the adapter to rebind that
 * group's row so the change becomes visible.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MaterialGroupClickListener implements View.OnClickListener {

    public final MaterialAdapter.DataItem.MaterialGroup group;

    public final RecyclerView.Adapter viewHolder;

    public final MaterialAdapter.MaterialGroupViewHolder holder;

    public MaterialGroupClickListener(
            MaterialAdapter.DataItem.MaterialGroup group,
            RecyclerView.Adapter viewHolder,
            MaterialAdapter.MaterialGroupViewHolder holder) {

        this.group = group;
        this.viewHolder = viewHolder;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The flag must flip before the notify below, so that the rebind triggered by it already
        // sees the new expanded state.
        group.setExpanded(!group.isExpanded());
        viewHolder.notifyItemChanged(holder.getAdapterPosition());
    }
}
