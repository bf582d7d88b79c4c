/*
 * Observer that passes each loaded IngredientOriginData to
 * AddFoodOriginActivity.onIngredientDataLoaded, along with an origins list fixed at construction.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class IngredientOriginDataObserver implements Observer {
    public final AddFoodOriginActivity activity;

    public final ArrayList origins;

    public IngredientOriginDataObserver(final AddFoodOriginActivity activity,
                                                        final ArrayList origins) {
        this.activity = activity;
        this.origins = origins;
    }

    @Override
    public final void onChanged(final Object data) {
        // The captured list comes first and the cast data second. A value of another type throws
        // ClassCastException.
        this.activity.onIngredientDataLoaded(this.origins, (IngredientOriginData)data);
    }
}
