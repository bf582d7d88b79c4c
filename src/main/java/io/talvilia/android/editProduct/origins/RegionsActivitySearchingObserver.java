/*
 * Passes each emitted value, cast to Boolean, to RegionsActivity.animateSearchView on the bound
 * activity.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

public final class RegionsActivitySearchingObserver implements Observer {

    public final RegionsActivity activity;

    public RegionsActivitySearchingObserver(RegionsActivity regionsActivity) {
        this.activity = regionsActivity;
    }

    @Override
    public final void onChanged(Object isSearching) {
        // A non-Boolean value throws ClassCastException here.
        this.activity.animateSearchView((Boolean) isSearching);
    }
}
