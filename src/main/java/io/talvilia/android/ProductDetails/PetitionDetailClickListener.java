/*
 * Click listener that forwards each click to FoodWatchPetitionActivity.onPetitionDetailClick. It
 * passes the activity captured at construction and the clicked view, and holds no other state.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class PetitionDetailClickListener implements View.OnClickListener {
    public final FoodWatchPetitionActivity activity;

    public PetitionDetailClickListener(FoodWatchPetitionActivity foodWatchPetitionActivity) {
        this.activity = foodWatchPetitionActivity;
    }

    @Override
    public final void onClick(View view) {
        FoodWatchPetitionActivity.onPetitionDetailClick(this.activity, view);
    }
}
