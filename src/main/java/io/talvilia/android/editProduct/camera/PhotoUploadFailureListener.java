/*
 * A task failure listener that hands the exception, with the stored PhotoUploadListener, to
 * PictureUploader.reportError.
 */
package io.talvilia.android.editProduct.camera;

public final class PhotoUploadFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final PictureUploader.PhotoUploadListener listener;

    public PhotoUploadFailureListener(PictureUploader.PhotoUploadListener photoUploadListener) {
        this.listener = photoUploadListener;
    }

    @Override
    public final void onFailure(Exception exc) {
        PictureUploader.reportError(this.listener, exc);
    }
}
