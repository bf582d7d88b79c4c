/*
 * Forwards each emitted top bitmap to CosmeticIngredientsPictureFragment.onTopBitmapChanged with
 * the fragment captured at construction; unlike the view-holding picture observers, it passes no
 * view.
 */
package io.talvilia.android.editProduct.ingredients;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

public final class CosmeticIngredientsPictureTopBitmapObserver implements Observer {
    /**
     * Keeps the fragment reachable for as long as this observer stays registered.
     */
    public final CosmeticIngredientsPictureFragment fragment;

    public CosmeticIngredientsPictureTopBitmapObserver(CosmeticIngredientsPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object bitmap) {
        // A null value passes this cast, and any non-Bitmap value throws ClassCastException.
        CosmeticIngredientsPictureFragment.onTopBitmapChanged(this.fragment, (Bitmap) bitmap);
    }
}
