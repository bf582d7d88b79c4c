/*
 * Routes a view click to AddFoodOriginActivity.onFishingAreaFieldClicked and passes the clicked
 * view along.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class AddFoodOriginClickListener implements View.OnClickListener {
    /**
     * Held as a strong reference, so the activity stays reachable for as long as a view holds this
     * listener.
     */
    public final AddFoodOriginActivity activity;

    public AddFoodOriginClickListener(AddFoodOriginActivity addFoodOriginActivity) {
        this.activity = addFoodOriginActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onFishingAreaFieldClicked(view);
    }
}
