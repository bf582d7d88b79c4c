/*
 * Passes each click to CosmeticIngredientsPictureFragment.onPictureClick with the fragment
 * captured at construction and the clicked view; it keeps no other state.
 */
package io.talvilia.android.editProduct.ingredients;

import android.view.View;

public final class CosmeticIngredientsPictureClickListener implements View.OnClickListener {
    public final CosmeticIngredientsPictureFragment fragment;

    public CosmeticIngredientsPictureClickListener(CosmeticIngredientsPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CosmeticIngredientsPictureFragment.onPictureClick(this.fragment, view);
    }
}
