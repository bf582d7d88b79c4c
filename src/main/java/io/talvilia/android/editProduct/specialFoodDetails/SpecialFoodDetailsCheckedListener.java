/*
 * Forwards a CompoundButton's checked-state change, with the adapter and row position captured at
 * construction, to SpecialFoodDetailsAdapter.onCheckChanged.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import android.widget.CompoundButton;

public final class SpecialFoodDetailsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SpecialFoodDetailsAdapter adapter;

    /**
     * Fixed when the listener is built; it is never updated afterwards.
     */
    public final int position;

    public SpecialFoodDetailsCheckedListener(SpecialFoodDetailsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        SpecialFoodDetailsAdapter.onCheckChanged(adapter, position, buttonView, isChecked);
    }
}
