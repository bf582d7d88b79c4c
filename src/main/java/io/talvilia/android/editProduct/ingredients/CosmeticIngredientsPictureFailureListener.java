/*
 * Sends a failed task's exception to the static
 * CosmeticIngredientsPictureViewModel.onAnalysisFailure, together with a Firebase Performance
 * Trace, the view model and a CameraX ImageProxy.
 */
package io.talvilia.android.editProduct.ingredients;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.metrics.Trace;

/**
 * Passes a failed analysis task on with the trace, view model and image proxy fixed at
 * construction.
 */
public final class CosmeticIngredientsPictureFailureListener implements OnFailureListener {
    public final Trace trace;

    public final CosmeticIngredientsPictureViewModel viewModel;

    public final ImageProxy imageProxy;

    public CosmeticIngredientsPictureFailureListener(Trace trace, CosmeticIngredientsPictureViewModel viewModel, ImageProxy imageProxy) {
        this.trace = trace;
        this.viewModel = viewModel;
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onFailure(Exception e) {
        // The trace leads the argument list here, while CosmeticIngredientsPictureSuccessListener
        // puts the view model first, so check the order when changing either handler.
        CosmeticIngredientsPictureViewModel.onAnalysisFailure(this.trace, this.viewModel, this.imageProxy, e);
    }
}
