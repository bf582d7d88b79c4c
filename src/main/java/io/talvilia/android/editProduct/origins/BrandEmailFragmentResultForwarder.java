package io.talvilia.android.editProduct.origins;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Raw callback: the payload is cast to ActivityResult before BrandEmailFragment.onEmailResult
 * receives it, so other types throw.
 */
public final class BrandEmailFragmentResultForwarder implements ActivityResultCallback<ActivityResult> {

    public final BrandEmailFragment fragment;

    public BrandEmailFragmentResultForwarder(BrandEmailFragment brandEmailFragment) {
        this.fragment = brandEmailFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        this.fragment.onEmailResult(result);
    }
}
