/*
 * A failure listener that keeps the uploader, a Context and a PhotoUploadListener. On failure it
 * passes all three, with the exception, to PictureUploader.handleUploadFailure. The Context stays
 * reachable for as long as the task keeps this listener.
 */
package io.talvilia.android.editProduct.camera;

import android.content.Context;

public final class PhotoUploadFailureWithContextListener implements com.google.android.gms.tasks.OnFailureListener {
    public final Context context;
    public final PictureUploader.PhotoUploadListener listener;
    public final PictureUploader uploader;

    public PhotoUploadFailureWithContextListener(PictureUploader pictureUploader, Context context, PictureUploader.PhotoUploadListener photoUploadListener) {
        this.uploader = pictureUploader;
        this.context = context;
        this.listener = photoUploadListener;
    }

    @Override
    public final void onFailure(Exception exc) {
        PictureUploader.handleUploadFailure(this.uploader, this.context, this.listener, exc);
    }
}
