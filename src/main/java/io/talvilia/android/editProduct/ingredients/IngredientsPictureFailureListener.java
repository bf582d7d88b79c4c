package io.talvilia.android.editProduct.ingredients;

import androidx.camera.core.t1_2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.metrics.Trace;

/**
 * Passes a failed analysis task on with the trace, view model and loader fixed at construction.
 */
public final class IngredientsPictureFailureListener implements OnFailureListener {
    public final Trace trace;

    public final IngredientsPictureViewModel viewModel;

    public final t1_2 loader;

    public IngredientsPictureFailureListener(Trace trace, IngredientsPictureViewModel viewModel, t1_2 loader) {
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
