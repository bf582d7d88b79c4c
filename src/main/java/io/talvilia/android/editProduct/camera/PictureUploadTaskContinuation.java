package io.talvilia.android.editProduct.camera;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Keeps the storage reference so the next step in the task chain can use it.
 */
public final class PictureUploadTaskContinuation implements Continuation {
   public final com.google.firebase.storage.e_2 reference;

   public PictureUploadTaskContinuation(com.google.firebase.storage.e_2 reference) {
      this.reference = reference;
   }

   @Override
   public final Object then(Task task) {
      // Whatever processUploadTask returns becomes the result of the chained task.
      return PictureUploader.processUploadTask(this.reference, task);
   }
}
