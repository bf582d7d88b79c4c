package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends clicks to FishingAreasActivity.goBack, passing the activity bound at construction
 * and the clicked view.
 */
public final class FishingAreasActivityBackClickForwarder implements View.OnClickListener {

    public final FishingAreasActivity activity;

    public FishingAreasActivityBackClickForwarder(FishingAreasActivity fishingAreasActivity) {
        this.activity = fishingAreasActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.goBack(view);
    }
}
