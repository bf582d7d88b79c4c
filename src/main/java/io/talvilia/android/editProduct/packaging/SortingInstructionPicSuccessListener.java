package io.talvilia.android.editProduct.packaging;

import androidx.camera.core.t1_2;

import app.recognition.Recognition;
import tasks.SuccessListener;

public final class SortingInstructionPicSuccessListener implements SuccessListener {

    public final SortingInstructionPicViewModel viewModel;

    public final t1_2 PROXY;

    public SortingInstructionPicSuccessListener(SortingInstructionPicViewModel viewModel, t1_2 proxy) {
        this.viewModel = viewModel;
        PROXY = proxy;
    }

    /**
     * The unchecked cast throws ClassCastException for any result that is not a Recognition, and
     * deliverResult is then never called.
     */
    @Override
    public final void onSuccess(Object result) {
        SortingInstructionPicViewModel.deliverResult(viewModel, PROXY, (Recognition) result);
    }
}
