/*
 * Click listener that carries a link string fixed at construction. On each click it passes the
 * activity, that link and the clicked view to FoodWatchPetitionActivity.onPetitionLinkClick.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class PetitionLinkClickListener implements View.OnClickListener {
    public final FoodWatchPetitionActivity activity;
    public final String link;

    public PetitionLinkClickListener(FoodWatchPetitionActivity foodWatchPetitionActivity, String link) {
        this.activity = foodWatchPetitionActivity;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        FoodWatchPetitionActivity.onPetitionLinkClick(this.activity, this.link, view);
    }
}
