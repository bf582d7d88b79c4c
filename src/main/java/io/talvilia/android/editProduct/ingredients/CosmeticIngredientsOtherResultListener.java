/*
 * Passes a fragment result to CosmeticIngredientsFragment.onOtherResult, putting the key string
 * and fragment fixed at construction ahead of the callback's requestKey and Bundle.
 */
package io.talvilia.android.editProduct.ingredients;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class CosmeticIngredientsOtherResultListener implements FragmentResultListener {
    /**
     * The shape matches CosmeticIngredientsNamedResultListener; only the target handler differs.
     */
    public final String key;

    public final CosmeticIngredientsFragment fragment;

    public CosmeticIngredientsOtherResultListener(String key, CosmeticIngredientsFragment fragment) {
        this.key = key;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        CosmeticIngredientsFragment.onOtherResult(this.key, this.fragment, requestKey, bundle);
    }
}
