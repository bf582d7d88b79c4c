package io.talvilia.android.editProduct.ingredients;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.metrics.Trace;

/**
 * Passes a failed analysis task on with the trace, view model and image proxy fixed at
 * construction.
 */
public final class IngredientsPictureFailureListener implements OnFailureListener {
    public final Trace trace;

    public final IngredientsPictureViewModel viewModel;

    public final ImageProxy imageProxy;

    public IngredientsPictureFailureListener(Trace trace, IngredientsPictureViewModel viewModel, ImageProxy imageProxy) {
        this.trace = trace;
        this.viewModel = viewModel;
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onFailure(Exception error) {
        // The trace comes before the view model here, the reverse of the success listener's order.
        IngredientsPictureViewModel.onAnalysisFailure(this.trace, this.viewModel, this.imageProxy, error);
    }
}
