/*
 * Observer that passes each emitted value to AddFoodOriginActivity.onValidationVisibilityChanged
 * as a Boolean.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

public final class AddFoodOriginVisibilityObserver implements Observer {
    public final AddFoodOriginActivity activity;

    public AddFoodOriginVisibilityObserver(AddFoodOriginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object shouldBeDisplayed) {
        // The cast accepts null, which reaches the handler as a null Boolean.
        this.activity.onValidationVisibilityChanged((Boolean)shouldBeDisplayed);
    }
}
