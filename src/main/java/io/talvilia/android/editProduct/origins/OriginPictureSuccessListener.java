package io.talvilia.android.editProduct.origins;

import androidx.camera.core.t1_2;

import i8.e_2;

/**
 * Captures the ViewModel, imageCapture and uri when it is created, so the result is tied to that
 * capture and image.
 */
public final /* synthetic */ class OriginPictureSuccessListener implements e_2 {
    public final OriginPictureViewModel viewModel;

    public final t1_2 imageCapture;

    public final wi.a_2 uri;

    public /* synthetic */ OriginPictureSuccessListener(final OriginPictureViewModel viewModel,
                                                       final t1_2 imageCapture, final wi.a_2 uri) {
        this.viewModel = viewModel;
        this.imageCapture = imageCapture;
        this.uri = uri;
    }

    @Override // i8.e_2
    public final void onSuccess(final Object o) {
        // Throws ClassCastException if the success value is not a bf.a_2.
        OriginPictureViewModel.onTextRecognized(
                this.viewModel, this.imageCapture, this.uri, (bf.a_2) o
        );
    }
}
