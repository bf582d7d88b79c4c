/*
 * Task success listener that relays the recognized Text to
 * OriginPictureViewModel.onTextRecognized, together with the ImageProxy and FrameFormat captured
 * when the listener was made.
 */
package io.talvilia.android.editProduct.origins;

import androidx.camera.core.ImageProxy;

import app.recognition.FrameFormat;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

public final class OriginPictureSuccessListener implements OnSuccessListener<Text> {
    public final OriginPictureViewModel viewModel;

    public final ImageProxy imageCapture;

    /**
     * Passed unchanged as the middle argument, between the image and the recognized Text.
     */
    public final FrameFormat uri;

    public OriginPictureSuccessListener(final OriginPictureViewModel viewModel,
                                                       final ImageProxy imageCapture, final FrameFormat uri) {
        this.viewModel = viewModel;
        this.imageCapture = imageCapture;
        this.uri = uri;
    }

    @Override
    public final void onSuccess(final Text o) {
        // The argument order is image, then uri, then the recognized Text; it must match
        // onTextRecognized's parameters.
        this.viewModel.onTextRecognized(this.imageCapture, this.uri, o);
    }
}
