package io.talvilia.android.editProduct.camera;

import android.content.Context;

public final class PhotoUploadSuccessWithContextListener implements i8.e_2 {
    public final Context context;
    public final PictureUploader.PhotoUploadListener listener;
    public final PictureUploader uploader;

    public PhotoUploadSuccessWithContextListener(PictureUploader pictureUploader, Context context, PictureUploader.PhotoUploadListener photoUploadListener) {
        this.uploader = pictureUploader;
        this.context = context;
        this.listener = photoUploadListener;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success value is cast to the storage snapshot type, and the uploader, context and
        // listener are passed along unchanged.
        PictureUploader.handleUploadSuccess(this.uploader, this.context, this.listener, (com.google.firebase.storage.r_2.b_2) obj);
    }
}
