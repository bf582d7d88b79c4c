/*
 * Observer that passes each emitted list to AddFoodOriginActivity.onRegionsTextChanged.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

import java.util.List;

public final class AddFoodOriginListObserver implements Observer {
    public final AddFoodOriginActivity activity;

    public AddFoodOriginListObserver(AddFoodOriginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object regions) {
        // A value that is not a List throws ClassCastException here; a null passes the cast and
        // reaches the handler.
        this.activity.onRegionsTextChanged((List)regions);
    }
}
