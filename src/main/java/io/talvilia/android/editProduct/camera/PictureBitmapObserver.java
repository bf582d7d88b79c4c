/*
 * LiveData observer that casts each emitted value to Bitmap and hands it to
 * PictureCheckFragment.onBitmapReady for the fragment it was built with.
 */
package io.talvilia.android.editProduct.camera;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

public final class PictureBitmapObserver implements Observer {
   public final PictureCheckFragment fragment;

   public PictureBitmapObserver(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      PictureCheckFragment.onBitmapReady(this.fragment, (Bitmap)value);
   }
}
