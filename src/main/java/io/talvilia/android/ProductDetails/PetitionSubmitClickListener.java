/*
 * Click listener that forwards each click to FoodWatchPetitionActivity.onPetitionSubmitClick. It
 * passes the activity captured at construction and the clicked view, and holds no other state.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class PetitionSubmitClickListener implements View.OnClickListener {
    public final FoodWatchPetitionActivity activity;

    public PetitionSubmitClickListener(FoodWatchPetitionActivity foodWatchPetitionActivity) {
        this.activity = foodWatchPetitionActivity;
    }

    @Override
    public final void onClick(View view) {
        FoodWatchPetitionActivity.onPetitionSubmitClick(this.activity, view);
    }
}
