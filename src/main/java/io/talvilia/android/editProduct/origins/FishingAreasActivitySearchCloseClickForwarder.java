package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends close clicks to FishingAreasActivity.onSearchCancel together with the activity and the
 * view that was clicked.
 */
public final class FishingAreasActivitySearchCloseClickForwarder implements View.OnClickListener {

    public final FishingAreasActivity activity;

    public FishingAreasActivitySearchCloseClickForwarder(FishingAreasActivity fishingAreasActivity) {
        this.activity = fishingAreasActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSearchCancel(view);
    }
}
