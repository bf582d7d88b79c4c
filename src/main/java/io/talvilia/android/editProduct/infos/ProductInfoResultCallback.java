/*
 * Hands each activity result to ProductInfoFragment.onBrandActivityResult, together with the
 * fragment captured at construction.
 */
package io.talvilia.android.editProduct.infos;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ProductInfoResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ProductInfoFragment fragment;

    public ProductInfoResultCallback(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result code and any returned Intent reach the handler inside this same
        // ActivityResult object.
        ProductInfoFragment.onBrandActivityResult(this.fragment, result);
    }
}
