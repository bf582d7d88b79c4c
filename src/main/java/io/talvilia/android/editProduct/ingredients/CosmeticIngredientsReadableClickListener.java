/*
 * Passes each click to the static CosmeticIngredientsReadableFragment.onReadableClick with the
 * fragment captured at construction and the clicked view.
 */
package io.talvilia.android.editProduct.ingredients;

import android.view.View;

public final class CosmeticIngredientsReadableClickListener implements View.OnClickListener {
    public final CosmeticIngredientsReadableFragment fragment;

    public CosmeticIngredientsReadableClickListener(CosmeticIngredientsReadableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CosmeticIngredientsReadableFragment.onReadableClick(this.fragment, view);
    }
}
