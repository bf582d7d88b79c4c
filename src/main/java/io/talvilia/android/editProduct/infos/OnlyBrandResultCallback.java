/*
 * Adapts an activity-result callback to the static method OnlyBrandFragment.onBrandResult, pairing
 * each result with the fragment captured at construction.
 */
package io.talvilia.android.editProduct.infos;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class OnlyBrandResultCallback implements ActivityResultCallback<ActivityResult> {
    public final OnlyBrandFragment fragment;

    public OnlyBrandResultCallback(OnlyBrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result object goes on unchanged, with its result code and any returned Intent.
        OnlyBrandFragment.onBrandResult(this.fragment, result);
    }
}
