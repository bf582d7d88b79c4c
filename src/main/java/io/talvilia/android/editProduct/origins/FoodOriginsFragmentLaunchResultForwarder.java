package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Raw callback: any payload other than an ActivityResult fails the cast before
 * FoodOriginsFragment.handleEditOriginResult runs.
 */
public final class FoodOriginsFragmentLaunchResultForwarder implements ActivityResultCallback<ActivityResult> {

    public final FoodOriginsFragment fragment;

    public FoodOriginsFragmentLaunchResultForwarder(FoodOriginsFragment foodOriginsFragment) {
        this.fragment = foodOriginsFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        this.fragment.handleEditOriginResult(result);
    }
}
