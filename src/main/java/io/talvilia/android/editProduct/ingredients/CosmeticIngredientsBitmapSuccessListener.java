package io.talvilia.android.editProduct.ingredients;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.OnSuccessListener;

public final class CosmeticIngredientsBitmapSuccessListener implements OnSuccessListener {
    public final CosmeticIngredientsFragment fragment;

    public final Bitmap bitmap;

    public CosmeticIngredientsBitmapSuccessListener(CosmeticIngredientsFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void onSuccess(Object text) {
        // The result must be an ML Kit Text, or this throws ClassCastException. The bitmap is
        // always the one captured at construction.
        CosmeticIngredientsFragment.onBitmapSuccess(this.fragment, this.bitmap, (com.google.mlkit.vision.text.Text) text);
    }
}
