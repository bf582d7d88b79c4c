package io.talvilia.android.editProduct.ingredients;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.metrics.Trace;

import app.recognition.FrameFormat;

/**
 * Passes a successful analysis task to IngredientsPictureViewModel.onAnalysisSuccess, along with
 * the view model, trace, image proxy and FrameFormat fixed at construction.
 */
public final class IngredientsPictureSuccessListener implements OnSuccessListener {
    public final IngredientsPictureViewModel viewModel;

    public final Trace trace;

    public final ImageProxy imageProxy;

    public final FrameFormat frameFormat;

    public IngredientsPictureSuccessListener(IngredientsPictureViewModel viewModel, Trace trace, ImageProxy imageProxy, FrameFormat frameFormat) {
        this.viewModel = viewModel;
        this.trace = trace;
        this.imageProxy = imageProxy;
        this.frameFormat = frameFormat;
    }

    @Override
    public final void onSuccess(Object text) {
        // The task result must be an ML Kit Text, or this cast throws ClassCastException.
        IngredientsPictureViewModel.onAnalysisSuccess(this.viewModel, this.trace, this.imageProxy, this.frameFormat, (com.google.mlkit.vision.text.Text) text);
    }
}
