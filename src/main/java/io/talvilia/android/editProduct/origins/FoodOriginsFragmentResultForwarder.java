package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Raw ActivityResultCallback: the result arrives as Object and is cast to ActivityResult before
 * FoodOriginsFragment.handleEmailResult runs, which does not take it.
 */
public final class FoodOriginsFragmentResultForwarder implements ActivityResultCallback<ActivityResult> {

    public final FoodOriginsFragment fragment;

    public FoodOriginsFragmentResultForwarder(FoodOriginsFragment foodOriginsFragment) {
        this.fragment = foodOriginsFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        this.fragment.handleEmailResult();
    }
}
