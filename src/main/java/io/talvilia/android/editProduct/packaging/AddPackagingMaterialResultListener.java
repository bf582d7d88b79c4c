/*
 * Adapts a FragmentResultListener to the activity: each fragment result, with its request key and
 * bundle, is passed unchanged to the activity's own onFragmentResult method.
 */
package io.talvilia.android.editProduct.packaging;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class AddPackagingMaterialResultListener implements FragmentResultListener {

    public final AddPackagingMaterialActivity activity;

    public AddPackagingMaterialResultListener(AddPackagingMaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        activity.onFragmentResult(requestKey, bundle);
    }
}
