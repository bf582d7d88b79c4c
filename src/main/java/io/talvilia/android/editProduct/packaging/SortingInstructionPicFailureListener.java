package io.talvilia.android.editProduct.packaging;

import androidx.camera.core.t1_2;

import tasks.FailureListener;

public final class SortingInstructionPicFailureListener implements FailureListener {

    public final SortingInstructionPicViewModel viewModel;

    public final t1_2 PROXY;

    public SortingInstructionPicFailureListener(SortingInstructionPicViewModel viewModel, t1_2 proxy) {
        this.viewModel = viewModel;
        PROXY = proxy;
    }

    /**
     * The exception is delivered with the PROXY captured at construction, which ties each failure
     * to the object it was made for.
     */
    @Override
    public final void onFailure(Exception e) {
        SortingInstructionPicViewModel.deliverFailure(viewModel, PROXY, e);
    }
}
