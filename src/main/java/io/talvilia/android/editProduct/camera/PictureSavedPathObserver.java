/*
 * LiveData observer that casts each emitted value to String and forwards it to
 * PictureCheckFragment.onCroppedPathChanged with its fragment.
 */
package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class PictureSavedPathObserver implements Observer {
   public final PictureCheckFragment fragment;

   public PictureSavedPathObserver(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      PictureCheckFragment.onCroppedPathChanged(this.fragment, (String)value);
   }
}
