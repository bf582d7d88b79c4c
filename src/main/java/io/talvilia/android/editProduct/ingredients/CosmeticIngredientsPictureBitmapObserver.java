package io.talvilia.android.editProduct.ingredients;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

public final class CosmeticIngredientsPictureBitmapObserver implements Observer {
    public final CosmeticIngredientsPictureFragment fragment;

    public CosmeticIngredientsPictureBitmapObserver(CosmeticIngredientsPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object bitmap) {
        // A null value passes this cast, and any non-Bitmap value throws ClassCastException.
        CosmeticIngredientsPictureFragment.onBitmapChanged(this.fragment, (Bitmap) bitmap);
    }
}
