/*
 * Success listener for a Play services task that has no result value. It captures a handler, a
 * bitmap and two callbacks when it is built, then passes all four with the result to
 * EditPictureHandler.handlePictureSuccess once the task succeeds. Since the result type is Void,
 * that argument can only be null.
 */
package io.talvilia.android.editProduct.camera;

import android.graphics.Bitmap;

public final class EditPictureSuccessCallback implements com.google.android.gms.tasks.OnSuccessListener<Void> {
   public final EditPictureHandler handler;
   public final Bitmap bitmap;
   /**
    * Kotlin function callbacks that are passed through unchanged: this one takes a Recognition,
    * the next one takes an Exception.
    */
   public final kotlin.jvm.functions.Function1<? super app.recognition.Recognition, kotlin.Unit> firstCallback;
   public final kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> secondCallback;

   public EditPictureSuccessCallback(EditPictureHandler handler, Bitmap bitmap, kotlin.jvm.functions.Function1<? super app.recognition.Recognition, kotlin.Unit> firstCallback, kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> secondCallback) {
      this.handler = handler;
      this.bitmap = bitmap;
      this.firstCallback = firstCallback;
      this.secondCallback = secondCallback;
   }

   @Override
   public final void onSuccess(Void result) {
      EditPictureHandler.handlePictureSuccess(this.handler, this.bitmap, this.firstCallback, this.secondCallback, result);
   }
}
