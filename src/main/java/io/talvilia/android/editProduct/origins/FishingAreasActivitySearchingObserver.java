/*
 * Passes each emitted value, cast to Boolean, to FishingAreasActivity.onSearchingChanged on the
 * activity bound at construction.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

public final class FishingAreasActivitySearchingObserver implements Observer {

    public final FishingAreasActivity activity;

    public FishingAreasActivitySearchingObserver(FishingAreasActivity fishingAreasActivity) {
        this.activity = fishingAreasActivity;
    }

    @Override
    public final void onChanged(Object isSearching) {
        // Values of another type throw ClassCastException at this cast.
        this.activity.onSearchingChanged((Boolean) isSearching);
    }
}
