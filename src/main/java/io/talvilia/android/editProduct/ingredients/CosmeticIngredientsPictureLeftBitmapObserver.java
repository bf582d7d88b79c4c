/*
 * Passes each observed bitmap to CosmeticIngredientsPictureFragment.onLeftBitmapChanged, along
 * with the fragment and view captured at construction.
 */
package io.talvilia.android.editProduct.ingredients;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.Observer;

public final class CosmeticIngredientsPictureLeftBitmapObserver implements Observer {
    public final CosmeticIngredientsPictureFragment fragment;

    public final View view;

    public CosmeticIngredientsPictureLeftBitmapObserver(CosmeticIngredientsPictureFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object bitmap) {
        // A value that is not a Bitmap throws ClassCastException at this cast, while null is
        // passed through unchanged.
        CosmeticIngredientsPictureFragment.onLeftBitmapChanged(this.fragment, this.view, (Bitmap) bitmap);
    }
}
