/*
 * Click listener that passes the captured fragment and the clicked view to
 * SpecialFoodDetailsFragment.onSaveClicked.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import android.view.View;

public final class SpecialFoodDetailsFragmentTapListener implements View.OnClickListener {
    public final SpecialFoodDetailsFragment fragment;

    public SpecialFoodDetailsFragmentTapListener(SpecialFoodDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        SpecialFoodDetailsFragment.onSaveClicked(fragment, v);
    }
}
