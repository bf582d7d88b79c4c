/*
 * Forwards an activity result to AddFoodOriginActivity.onRegionsSelectionResult, so the activity
 * can register this object as the callback for a launched activity.
 */
package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AddFoodOriginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AddFoodOriginActivity activity;

    public AddFoodOriginResultCallback(AddFoodOriginActivity addFoodOriginActivity) {
        this.activity = addFoodOriginActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The whole ActivityResult is handed over, and its result code and intent are not checked
        // here.
        this.activity.onRegionsSelectionResult(result);
    }
}
