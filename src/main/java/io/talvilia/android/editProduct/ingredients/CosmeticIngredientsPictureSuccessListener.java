package io.talvilia.android.editProduct.ingredients;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.metrics.Trace;

import app.recognition.FrameFormat;

/**
 * Passes a successful analysis on with the view model, trace, loader and FrameFormat, all fixed at
 * construction.
 */
public final class CosmeticIngredientsPictureSuccessListener implements OnSuccessListener {
    public final CosmeticIngredientsPictureViewModel viewModel;

    public final Trace trace;

    public final ImageProxy loader;

    public final FrameFormat result;

    public CosmeticIngredientsPictureSuccessListener(CosmeticIngredientsPictureViewModel viewModel, Trace trace, ImageProxy loader, FrameFormat result) {
        this.viewModel = viewModel;
        this.trace = trace;
        this.loader = loader;
        this.result = result;
    }

    @Override
    public final void onSuccess(Object text) {
        // The view model comes first here, unlike the failure listener. A result that is not an
        // analysis.AnalysisResult throws ClassCastException.
        CosmeticIngredientsPictureViewModel.onAnalysisSuccess(this.viewModel, this.trace, this.loader, this.result, (com.google.mlkit.vision.text.Text) text);
    }
}
