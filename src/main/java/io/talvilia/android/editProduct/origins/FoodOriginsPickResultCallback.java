/*
 * Forwards an activity result to FoodOriginsFragment.handleFishingAreaResult, so the fragment can
 * register this object as the callback for a launched activity.
 */
package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class FoodOriginsPickResultCallback implements ActivityResultCallback<ActivityResult> {
    public final FoodOriginsFragment fragment;

    public FoodOriginsPickResultCallback(FoodOriginsFragment foodOriginsFragment) {
        this.fragment = foodOriginsFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The whole ActivityResult is handed over, and its result code and intent are not checked
        // here.
        this.fragment.handleFishingAreaResult(result);
    }
}
