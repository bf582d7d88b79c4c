/*
 * Passes a fragment result to CosmeticIngredientsFragment.onResult with the captured fragment.
 * Unlike the named and other result listeners it stores no key, so only the callback's request key
 * is passed on.
 */
package io.talvilia.android.editProduct.ingredients;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class CosmeticIngredientsResultListener implements FragmentResultListener {
    public final CosmeticIngredientsFragment fragment;

    public CosmeticIngredientsResultListener(CosmeticIngredientsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        CosmeticIngredientsFragment.onResult(this.fragment, key, bundle);
    }
}
