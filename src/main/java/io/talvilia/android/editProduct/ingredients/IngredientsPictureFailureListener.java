package io.talvilia.android.editProduct.ingredients;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.metrics.Trace;

/**
 * Passes a failed analysis task on with the trace, view model and loader fixed at construction.
 */
public final class IngredientsPictureFailureListener implements OnFailureListener {
    public final Trace trace;

    public final IngredientsPictureViewModel viewModel;

    public final ImageProxy loader;

    public IngredientsPictureFailureListener(Trace trace, IngredientsPictureViewModel viewModel, ImageProxy loader) {
        this.trace = trace;
        this.viewModel = viewModel;
        this.loader = loader;
    }

    @Override
    public final void onFailure(Exception it) {
        // The trace comes before the view model here, the reverse of the success listener's order.
        IngredientsPictureViewModel.onAnalysisFailure(this.trace, this.viewModel, this.loader, it);
    }
}
