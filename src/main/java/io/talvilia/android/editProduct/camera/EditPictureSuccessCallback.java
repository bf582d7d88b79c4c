package io.talvilia.android.editProduct.camera;

import android.graphics.Bitmap;

/**
 * Runs when the picture edit succeeds and passes the bitmap and both callbacks on to the handler.
 */
public final class EditPictureSuccessCallback implements i8.e_2 {
   public final EditPictureHandler handler;
   public final Bitmap bitmap;
   public final sk.l_2 firstCallback;
   public final sk.l_2 secondCallback;

   public EditPictureSuccessCallback(EditPictureHandler handler, Bitmap bitmap, sk.l_2 firstCallback, sk.l_2 secondCallback) {
      this.handler = handler;
      this.bitmap = bitmap;
      this.firstCallback = firstCallback;
      this.secondCallback = secondCallback;
   }

   @Override
   public final void onSuccess(Object result) {
      // The result must be null, because a cast to Void fails for any other object.
      EditPictureHandler.handlePictureSuccess(this.handler, this.bitmap, this.firstCallback, this.secondCallback, (Void)result);
   }
}
