/*
 * Forwards each focus change, with the view and its new focus state, to
 * FishingAreasActivity.markSearchFocused.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class FishingAreasActivityFocusChangeForwarder implements View.OnFocusChangeListener {

    public final FishingAreasActivity activity;

    public FishingAreasActivityFocusChangeForwarder(FishingAreasActivity fishingAreasActivity) {
        this.activity = fishingAreasActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is true on gaining focus and false on losing it.
        this.activity.markSearchFocused(view, hasFocus);
    }
}
