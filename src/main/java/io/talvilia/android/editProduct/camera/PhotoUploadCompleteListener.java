/*
 * Completion listener for a task that yields a Uri. It stores the uploader, context and upload
 * listener given at construction. On completion, whether the task succeeded or failed, it forwards
 * them with the finished task to PictureUploader.onUploadComplete.
 */
package io.talvilia.android.editProduct.camera;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class PhotoUploadCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<android.net.Uri> {
   public final PictureUploader uploader;
   public final Context context;
   public final PictureUploader.PhotoUploadListener listener;

   public PhotoUploadCompleteListener(PictureUploader uploader, Context context, PictureUploader.PhotoUploadListener listener) {
      this.uploader = uploader;
      this.context = context;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task<android.net.Uri> task) {
      PictureUploader.onUploadComplete(this.uploader, this.context, this.listener, task);
   }
}
