package io.talvilia.android.editProduct.ingredients;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.metrics.Trace;

import app.recognition.FrameFormat;

/**
 * Passes a successful analysis task to IngredientsPictureViewModel.onAnalysisSuccess, along with
 * the view model, trace, loader and FrameFormat fixed at construction.
 */
public final class IngredientsPictureSuccessListener implements OnSuccessListener {
    public final IngredientsPictureViewModel viewModel;

    public final Trace trace;

    public final ImageProxy loader;

    public final FrameFormat result;

    public IngredientsPictureSuccessListener(IngredientsPictureViewModel viewModel, Trace trace, ImageProxy loader, FrameFormat result) {
        this.viewModel = viewModel;
        this.trace = trace;
        this.loader = loader;
        this.result = result;
    }

    @Override
    public final void onSuccess(Object text) {
        // The task result must be an analysis.AnalysisResult, or this cast throws
        // ClassCastException.
        IngredientsPictureViewModel.onAnalysisSuccess(this.viewModel, this.trace, this.loader, this.result, (com.google.mlkit.vision.text.Text) text);
    }
}
