/*
 * Receives each value from a lifecycle Observer callback and passes it to
 * CosmeticIngredientsPictureFragment.onBottomBitmapChanged with the fragment captured at
 * construction; unlike the Left and Right observers, no view is sent.
 */
package io.talvilia.android.editProduct.ingredients;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

/**
 * Has the same shape as CosmeticIngredientsPictureTopBitmapObserver but sends values to
 * onBottomBitmapChanged.
 */
public final class CosmeticIngredientsPictureBottomBitmapObserver implements Observer {
    public final CosmeticIngredientsPictureFragment fragment;

    public CosmeticIngredientsPictureBottomBitmapObserver(CosmeticIngredientsPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object bitmap) {
        // A value that is not a Bitmap throws ClassCastException here, while null passes the cast
        // and reaches the handler.
        CosmeticIngredientsPictureFragment.onBottomBitmapChanged(this.fragment, (Bitmap) bitmap);
    }
}
