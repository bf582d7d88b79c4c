package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends confirm clicks to FishingAreasActivity.finishWithSelection together with the activity and
 * the view that was clicked.
 */
public final class FishingAreasActivityConfirmClickForwarder implements View.OnClickListener {

    public final FishingAreasActivity activity;

    public FishingAreasActivityConfirmClickForwarder(FishingAreasActivity fishingAreasActivity) {
        this.activity = fishingAreasActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishWithSelection(view);
    }
}
