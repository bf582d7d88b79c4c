/*
 * Passes each emitted value, cast to Boolean, to onPercentageVisibilityChanged on the
 * AddFoodOriginActivity bound at construction.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

public final class AddFoodOriginActivityPercentageObserver implements Observer {

    public final AddFoodOriginActivity activity;

    public AddFoodOriginActivityPercentageObserver(AddFoodOriginActivity addFoodOriginActivity) {
        this.activity = addFoodOriginActivity;
    }

    @Override
    public final void onChanged(Object shouldBeDisplayed) {
        // A non-Boolean value throws ClassCastException here.
        this.activity.onPercentageVisibilityChanged((Boolean) shouldBeDisplayed);
    }
}
