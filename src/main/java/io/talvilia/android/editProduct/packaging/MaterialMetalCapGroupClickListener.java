/*
 * Expands or collapses a metal-cap material group on click, then notifies the adapter at the
 * holder's current position so that row is redrawn.
 */
package io.talvilia.android.editProduct.packaging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MaterialMetalCapGroupClickListener implements View.OnClickListener {

    public final MaterialAdapter.DataItem.MaterialMetalCapGroup group;

    /**
     * Typed as the RecyclerView adapter that gets notified, although the field is named
     * viewHolder.
     */
    public final RecyclerView.Adapter viewHolder;

    public final MaterialAdapter.MaterialGroupCapViewHolder holder;

    public MaterialMetalCapGroupClickListener(
            MaterialAdapter.DataItem.MaterialMetalCapGroup group,
            RecyclerView.Adapter viewHolder,
            MaterialAdapter.MaterialGroupCapViewHolder holder) {

        this.group = group;
        this.viewHolder = viewHolder;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Flipping first means the row rebound by the notify below reflects the new state.
        group.setExpanded(!group.isExpanded());
        viewHolder.notifyItemChanged(holder.getAdapterPosition());
    }
}
