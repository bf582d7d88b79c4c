/*
 * Connects a LiveData of location lists to the fishing-areas screen. The adapter is bound at
 * construction, so every update goes to that same adapter instance.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Sends each emitted list to FishingAreasActivity.submitLocations along with the captured adapter
 * and activity.
 */
public final class FishingAreasListObserver implements Observer {
    public final LocationsAdapter locationsAdapter;

    public final FishingAreasActivity fishingAreasActivity;

    public FishingAreasListObserver(final LocationsAdapter adapter,
                                                    final FishingAreasActivity activity) {
        locationsAdapter = adapter;
        fishingAreasActivity = activity;
    }

    @Override
    public final void onChanged(final Object data) {
        // The activity's submitLocations is called with the adapter first and the list second. Any
        // emitted object that is not a List throws ClassCastException.
        fishingAreasActivity.submitLocations(locationsAdapter, (List) data);
    }
}
