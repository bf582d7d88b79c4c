/*
 * Receives an activity result and passes it, with the EditProductActivity given at construction,
 * to EditProductActivity.onEmailResult, so a registered result callback can reach that activity.
 */
package io.talvilia.android.editProduct;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler
        implements ActivityResultCallback<ActivityResult> {

    public final EditProductActivity activity;

    public ActivityResultHandler(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        EditProductActivity.onEmailResult(this.activity, result);
    }
}
