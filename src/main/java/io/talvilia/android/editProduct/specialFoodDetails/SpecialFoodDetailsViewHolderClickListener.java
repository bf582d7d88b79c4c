/*
 * Row click listener that keeps the view holder, the adapter and the row position, and passes them
 * with the clicked view to SpecialFoodDetailsAdapter.onRowClick.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import android.view.View;

public final class SpecialFoodDetailsViewHolderClickListener implements View.OnClickListener {
    public final SpecialFoodDetailsAdapter.ViewHolder holder;

    public final SpecialFoodDetailsAdapter adapter;

    /**
     * Fixed when the listener is built; it is never updated afterwards.
     */
    public final int position;

    public SpecialFoodDetailsViewHolderClickListener(SpecialFoodDetailsAdapter.ViewHolder holder, SpecialFoodDetailsAdapter adapter, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        SpecialFoodDetailsAdapter.onRowClick(holder, adapter, position, view);
    }
}
