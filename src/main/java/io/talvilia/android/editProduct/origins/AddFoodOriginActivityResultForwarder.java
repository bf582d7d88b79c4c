/*
 * Hands each ActivityResult delivered to this callback to handleResult on the
 * AddFoodOriginActivity given at construction, unchanged.
 */
package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AddFoodOriginActivityResultForwarder implements ActivityResultCallback<ActivityResult> {

    public final AddFoodOriginActivity activity;

    public AddFoodOriginActivityResultForwarder(AddFoodOriginActivity addFoodOriginActivity) {
        this.activity = addFoodOriginActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result is passed on as received, and no state is kept beyond the activity reference.
        this.activity.handleResult(result);
    }
}
