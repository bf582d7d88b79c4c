/*
 * Receives the result of an activity started for a result, and passes it with the fragment
 * captured at construction to SpecialFoodDetailsFragment.onEmailResult.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SpecialFoodDetailsResultListener implements ActivityResultCallback<ActivityResult> {
    public final SpecialFoodDetailsFragment fragment;

    public SpecialFoodDetailsResultListener(SpecialFoodDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(final ActivityResult result) {
        SpecialFoodDetailsFragment.onEmailResult(fragment, result);
    }
}
