/*
 * Forwards an activity result to AddFoodOriginActivity.onIngredientResult, so the activity can
 * register this object as the callback for a launched activity.
 */
package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AddFoodOriginCaptureResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AddFoodOriginActivity activity;

    public AddFoodOriginCaptureResultCallback(AddFoodOriginActivity addFoodOriginActivity) {
        this.activity = addFoodOriginActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result is passed on whole, without reading its result code or data here.
        this.activity.onIngredientResult(result);
    }
}
