/*
 * Click listener that keeps an adapter, an item and that item's position, and forwards each click,
 * with the clicked view, to SpecialDetailAdapter.onItemClicked.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import android.view.View;

public final class SpecialDetailClickListener implements View.OnClickListener {
    public final SpecialDetailAdapter adapter;

    public final SpecialFoodDetailsEditItem item;

    /**
     * Fixed when the listener is built and never updated afterwards.
     */
    public final int position;

    public SpecialDetailClickListener(SpecialDetailAdapter adapter, SpecialFoodDetailsEditItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        SpecialDetailAdapter.onItemClicked(adapter, item, position, view);
    }
}
