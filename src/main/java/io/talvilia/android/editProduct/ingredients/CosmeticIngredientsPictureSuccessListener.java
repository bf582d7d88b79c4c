package io.talvilia.android.editProduct.ingredients;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.metrics.Trace;

import app.recognition.FrameFormat;

/**
 * Passes a successful analysis on with the view model, trace, image proxy and FrameFormat, all
 * fixed at construction.
 */
public final class CosmeticIngredientsPictureSuccessListener implements OnSuccessListener {
    public final CosmeticIngredientsPictureViewModel viewModel;

    public final Trace trace;

    public final ImageProxy imageProxy;

    public final FrameFormat frameFormat;

    public CosmeticIngredientsPictureSuccessListener(CosmeticIngredientsPictureViewModel viewModel, Trace trace, ImageProxy imageProxy, FrameFormat frameFormat) {
        this.viewModel = viewModel;
        this.trace = trace;
        this.imageProxy = imageProxy;
        this.frameFormat = frameFormat;
    }

    @Override
    public final void onSuccess(Object text) {
        // The view model comes first here, unlike the failure listener. A result that is not an
        // ML Kit Text throws ClassCastException.
        CosmeticIngredientsPictureViewModel.onAnalysisSuccess(this.viewModel, this.trace, this.imageProxy, this.frameFormat, (com.google.mlkit.vision.text.Text) text);
    }
}
