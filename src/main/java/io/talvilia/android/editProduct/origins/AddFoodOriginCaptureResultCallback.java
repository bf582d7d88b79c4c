package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Sends each ActivityResult to onIngredientResult on the captured activity.
 */
public final /* synthetic */ class AddFoodOriginCaptureResultCallback implements ActivityResultCallback {
    public final AddFoodOriginActivity activity;

    public /* synthetic */ AddFoodOriginCaptureResultCallback(AddFoodOriginActivity addFoodOriginActivity) {
        this.activity = addFoodOriginActivity;
    }

    @Override
    public final void onActivityResult(Object object) {
        // Throws ClassCastException if a non-ActivityResult arrives.
        AddFoodOriginActivity.onIngredientResult(this.activity, (ActivityResult)object);
    }
}
