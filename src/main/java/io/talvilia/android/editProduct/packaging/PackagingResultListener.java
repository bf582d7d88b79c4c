/*
 * Receives an ActivityResult and passes it, without inspecting its result code or data, to the
 * fragment's onAddPackagingResult.
 */
package io.talvilia.android.editProduct.packaging;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PackagingResultListener implements ActivityResultCallback<ActivityResult> {

    public final PackagingFragment fragment;

    public PackagingResultListener(PackagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        fragment.onAddPackagingResult(result);
    }
}
