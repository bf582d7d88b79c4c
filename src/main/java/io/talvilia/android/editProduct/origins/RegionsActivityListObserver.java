/*
 * Observer that casts each emitted value to ArrayList and passes it, with the LocationsAdapter
 * bound at construction, to RegionsActivity.onLocationsChanged.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class RegionsActivityListObserver implements Observer {

    public final LocationsAdapter adapter;

    public final RegionsActivity activity;

    public RegionsActivityListObserver(LocationsAdapter locationsAdapter, RegionsActivity regionsActivity) {
        this.adapter = locationsAdapter;
        this.activity = regionsActivity;
    }

    @Override
    public final void onChanged(Object items) {
        // The cast is to ArrayList, not List, so another List implementation throws
        // ClassCastException.
        this.activity.onLocationsChanged(this.adapter, (ArrayList) items);
    }
}
