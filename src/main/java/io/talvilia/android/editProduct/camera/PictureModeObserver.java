/*
 * LiveData observer that casts each emitted value to Mode and forwards it to
 * PictureCheckFragment.onModeChanged with its fragment.
 */
package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class PictureModeObserver implements Observer {
   public final PictureCheckFragment fragment;

   public PictureModeObserver(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      PictureCheckFragment.onModeChanged(this.fragment, (Mode)value);
   }
}
