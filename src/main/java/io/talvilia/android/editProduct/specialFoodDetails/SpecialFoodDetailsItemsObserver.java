/*
 * LiveData observer that hands each new items value to SpecialFoodDetailsFragment.onItemsChanged
 * for the captured fragment.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import androidx.lifecycle.Observer;

public final class SpecialFoodDetailsItemsObserver implements Observer {
    public final SpecialFoodDetailsFragment fragment;

    public SpecialFoodDetailsItemsObserver(SpecialFoodDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object items) {
        // The value is cast to SpecialFoodDetailsEditItem[]; null passes through as null, and any
        // other type throws ClassCastException.
        SpecialFoodDetailsFragment.onItemsChanged(fragment, (SpecialFoodDetailsEditItem[]) items);
    }
}
