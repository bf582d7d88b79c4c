package io.talvilia.android.editProduct.origins;

import androidx.camera.core.t1_2;

import i8.d_2;

/**
 * Sends a failure to onTextRecognitionFailed. The captured imageCapture goes with it, so the
 * handler sees the capture that was in use.
 */
public final /* synthetic */ class OriginPictureFailureListener implements d_2 {
    public final OriginPictureViewModel viewModel;

    public final t1_2 imageCapture;

    public /* synthetic */ OriginPictureFailureListener(final OriginPictureViewModel viewModel,
                                                       final t1_2 imageCapture) {
        this.viewModel = viewModel;
        this.imageCapture = imageCapture;
    }

    @Override // i8.d_2
    public final void onFailure(final Exception e) {
        // The exception is forwarded unchanged.
        OriginPictureViewModel.onTextRecognitionFailed(this.viewModel, this.imageCapture, e);
    }
}
