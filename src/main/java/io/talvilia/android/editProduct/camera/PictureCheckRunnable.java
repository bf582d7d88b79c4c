/*
 * Runnable that calls PictureCheckFragment.onCropResetRequested on its captured fragment, so that
 * call can be posted and run later.
 */
package io.talvilia.android.editProduct.camera;

public final class PictureCheckRunnable implements Runnable {
   public final PictureCheckFragment fragment;

   public PictureCheckRunnable(PictureCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      PictureCheckFragment.onCropResetRequested(this.fragment);
   }
}
