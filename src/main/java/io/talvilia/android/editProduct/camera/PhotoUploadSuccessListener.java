package io.talvilia.android.editProduct.camera;

public final class PhotoUploadSuccessListener implements zd.d_2 {
    public final PictureUploader.PhotoUploadListener listener;

    public PhotoUploadSuccessListener(PictureUploader.PhotoUploadListener photoUploadListener) {
        this.listener = photoUploadListener;
    }

    @Override
    public final void a(Object obj) {
        // Each snapshot received is cast to the storage snapshot type and given to the listener.
        PictureUploader.onUploadSnapshot(this.listener, (com.google.firebase.storage.r_2.b_2) obj);
    }
}
