/*
 * Relays each change of an observed Boolean to
 * CosmeticIngredientsPictureFragment.onIngredientsAreSeparatedChanged, with the fragment and a
 * view captured at construction.
 */
package io.talvilia.android.editProduct.ingredients;

import android.view.View;

import androidx.lifecycle.Observer;

public final class CosmeticIngredientsPictureIngredientsSeparatedObserver implements Observer {
    public final CosmeticIngredientsPictureFragment fragment;

    public final View view;

    public CosmeticIngredientsPictureIngredientsSeparatedObserver(CosmeticIngredientsPictureFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object ingredientsAreSeparated) {
        // The value is cast to Boolean rather than unboxed here, so a null reaches the handler as
        // null.
        CosmeticIngredientsPictureFragment.onIngredientsAreSeparatedChanged(this.fragment, this.view, (Boolean) ingredientsAreSeparated);
    }
}
