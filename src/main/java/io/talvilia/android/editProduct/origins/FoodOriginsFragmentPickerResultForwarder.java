package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Raw callback: the payload is cast to ActivityResult before it reaches
 * FoodOriginsFragment.handleFishTypeResult, so other types throw.
 */
public final class FoodOriginsFragmentPickerResultForwarder implements ActivityResultCallback<ActivityResult> {

    public final FoodOriginsFragment fragment;

    public FoodOriginsFragmentPickerResultForwarder(FoodOriginsFragment foodOriginsFragment) {
        this.fragment = foodOriginsFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        this.fragment.handleFishTypeResult(result);
    }
}
