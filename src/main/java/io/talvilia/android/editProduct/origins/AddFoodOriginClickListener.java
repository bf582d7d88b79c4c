package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Holds the activity; a click on the view forwards it to onFishingAreaFieldClicked.
 */
public final /* synthetic */ class AddFoodOriginClickListener implements View.OnClickListener {
    public final AddFoodOriginActivity activity;

    public /* synthetic */ AddFoodOriginClickListener(AddFoodOriginActivity addFoodOriginActivity) {
        this.activity = addFoodOriginActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onFishingAreaFieldClicked(view);
    }
}
