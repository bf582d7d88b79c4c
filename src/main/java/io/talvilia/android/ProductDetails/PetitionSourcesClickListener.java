/*
 * Click listener bound to one activity; each click forwards that activity and the clicked view to
 * FoodWatchPetitionSourcesActivity.handleClick.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class PetitionSourcesClickListener implements View.OnClickListener {
    public final FoodWatchPetitionSourcesActivity activity;

    public PetitionSourcesClickListener(FoodWatchPetitionSourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FoodWatchPetitionSourcesActivity.handleClick(this.activity, view);
    }
}
