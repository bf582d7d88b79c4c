/*
 * LiveData observer that casts each value to Boolean and forwards it to
 * PictureCheckFragment.onCroppingFlagChanged; a null value passes the cast unchanged.
 */
package io.talvilia.android.editProduct.camera;

import androidx.lifecycle.Observer;

public final class PictureCropChangedObserver implements Observer {
   public final PictureCheckFragment fragment;

   public PictureCropChangedObserver(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      PictureCheckFragment.onCroppingFlagChanged(this.fragment, (Boolean)value);
   }
}
