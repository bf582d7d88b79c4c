/*
 * Continuation chained after a Firebase Storage upload. It keeps the StorageReference, and once
 * the upload task finishes it returns the Uri task built by PictureUploader.processUploadTask. The
 * chain then continues with that Uri instead of the upload snapshot.
 */
package io.talvilia.android.editProduct.camera;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class PictureUploadTaskContinuation implements Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, Task<android.net.Uri>> {
   public final com.google.firebase.storage.StorageReference reference;

   public PictureUploadTaskContinuation(com.google.firebase.storage.StorageReference reference) {
      this.reference = reference;
   }

   @Override
   public final Task<android.net.Uri> then(Task<com.google.firebase.storage.UploadTask.TaskSnapshot> task) {
      return PictureUploader.processUploadTask(this.reference, task);
   }
}
