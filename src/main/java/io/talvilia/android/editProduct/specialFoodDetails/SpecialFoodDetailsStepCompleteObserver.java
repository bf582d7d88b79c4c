/*
 * LiveData observer that hands each step-complete value to
 * SpecialFoodDetailsFragment.onStepCompleteChanged for the captured fragment.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import androidx.lifecycle.Observer;

public final class SpecialFoodDetailsStepCompleteObserver implements Observer {
    public final SpecialFoodDetailsFragment fragment;

    public SpecialFoodDetailsStepCompleteObserver(SpecialFoodDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object complete) {
        // A null value stays null through the cast and is handed on as a null Boolean.
        SpecialFoodDetailsFragment.onStepCompleteChanged(fragment, (Boolean) complete);
    }
}
