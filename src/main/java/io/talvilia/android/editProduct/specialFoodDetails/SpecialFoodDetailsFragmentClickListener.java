/*
 * Click listener that passes the captured fragment and the clicked view to
 * SpecialFoodDetailsFragment.onEmailClicked.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import android.view.View;

public final class SpecialFoodDetailsFragmentClickListener implements View.OnClickListener {
    public final SpecialFoodDetailsFragment fragment;

    public SpecialFoodDetailsFragmentClickListener(SpecialFoodDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        SpecialFoodDetailsFragment.onEmailClicked(fragment, v);
    }
}
