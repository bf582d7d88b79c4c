/*
 * LiveData observer that casts each emitted value to Exception and forwards it to
 * PictureCheckFragment.onProcessError with its fragment.
 */
package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class PictureErrorObserver implements Observer {
   public final PictureCheckFragment fragment;

   public PictureErrorObserver(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      PictureCheckFragment.onProcessError(this.fragment, (Exception)value);
   }
}
