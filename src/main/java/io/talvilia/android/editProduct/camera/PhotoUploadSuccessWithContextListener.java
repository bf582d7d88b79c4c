/*
 * A success listener for a Firebase Storage upload task. When the upload succeeds, it passes the
 * uploader, the Context, the PhotoUploadListener and the final TaskSnapshot to
 * PictureUploader.handleUploadSuccess. PhotoUploadFailureWithContextListener takes the same three
 * values for the failure path.
 */
package io.talvilia.android.editProduct.camera;

import android.content.Context;

public final class PhotoUploadSuccessWithContextListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.UploadTask.TaskSnapshot> {
    public final Context context;
    public final PictureUploader.PhotoUploadListener listener;
    public final PictureUploader uploader;

    public PhotoUploadSuccessWithContextListener(PictureUploader pictureUploader, Context context, PictureUploader.PhotoUploadListener photoUploadListener) {
        this.uploader = pictureUploader;
        this.context = context;
        this.listener = photoUploadListener;
    }

    @Override
    public final void onSuccess(com.google.firebase.storage.UploadTask.TaskSnapshot obj) {
        PictureUploader.handleUploadSuccess(this.uploader, this.context, this.listener, obj);
    }
}
