/*
 * Task failure listener that relays the exception to
 * OriginPictureViewModel.onTextRecognitionFailed, together with the ImageProxy captured when the
 * listener was made.
 */
package io.talvilia.android.editProduct.origins;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;

public final class OriginPictureFailureListener implements OnFailureListener {
    public final OriginPictureViewModel viewModel;

    /**
     * The frame this listener belongs to, bound at construction.
     */
    public final ImageProxy imageCapture;

    public OriginPictureFailureListener(final OriginPictureViewModel viewModel,
                                                       final ImageProxy imageCapture) {
        this.viewModel = viewModel;
        this.imageCapture = imageCapture;
    }

    @Override
    public final void onFailure(final Exception e) {
        // The image comes first and the exception second, and the exception is passed unchanged.
        this.viewModel.onTextRecognitionFailed(this.imageCapture, e);
    }
}
