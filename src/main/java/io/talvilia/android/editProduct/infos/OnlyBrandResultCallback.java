package io.talvilia.android.editProduct.infos;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Forwards an activity result to OnlyBrandFragment.onBrandResult. The cast assumes every result
 * delivered is an ActivityResult.
 */
public final class OnlyBrandResultCallback implements ActivityResultCallback {
    public final OnlyBrandFragment fragment;

    public OnlyBrandResultCallback(OnlyBrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        OnlyBrandFragment.onBrandResult(this.fragment, (ActivityResult) result);
    }
}
