/*
 * Click listener that forwards each click to FoodWatchPetitionActivity.onPetitionViewClick,
 * passing the activity captured at construction and the clicked view.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class PetitionViewClickListener implements View.OnClickListener {
    public final FoodWatchPetitionActivity activity;

    public PetitionViewClickListener(FoodWatchPetitionActivity foodWatchPetitionActivity) {
        this.activity = foodWatchPetitionActivity;
    }

    @Override
    public final void onClick(View view) {
        FoodWatchPetitionActivity.onPetitionViewClick(this.activity, view);
    }
}
