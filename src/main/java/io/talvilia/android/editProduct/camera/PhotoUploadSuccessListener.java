/*
 * A progress listener for a Firebase Storage upload. Each progress snapshot goes with the stored
 * PhotoUploadListener to PictureUploader.onUploadSnapshot, so it can run many times during one
 * upload.
 */
package io.talvilia.android.editProduct.camera;

public final class PhotoUploadSuccessListener implements com.google.firebase.storage.OnProgressListener<com.google.firebase.storage.UploadTask.TaskSnapshot> {
    public final PictureUploader.PhotoUploadListener listener;

    public PhotoUploadSuccessListener(PictureUploader.PhotoUploadListener photoUploadListener) {
        this.listener = photoUploadListener;
    }

    @Override
    public final void onProgress(com.google.firebase.storage.UploadTask.TaskSnapshot obj) {
        PictureUploader.onUploadSnapshot(this.listener, obj);
    }
}
