/*
 * A Runnable that pairs a CameraXFragment with a ListenableFuture of ProcessCameraProvider.
 * Running it hands both to CameraXFragment.onCameraProviderAvailable; nothing is read from the
 * future here.
 */
package io.talvilia.android.editProduct.camera;

public final class CameraXFutureRunnable implements Runnable {
    public final CameraXFragment fragment;
    public final com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> future;

    public CameraXFutureRunnable(CameraXFragment cameraXFragment, com.google.common.util.concurrent.ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> future) {
        this.fragment = cameraXFragment;
        this.future = future;
    }

    @Override
    public final void run() {
        CameraXFragment.onCameraProviderAvailable(this.fragment, this.future);
    }
}
