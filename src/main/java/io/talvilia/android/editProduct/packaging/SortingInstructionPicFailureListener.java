/*
 * Failure side of a Play services Task: when the task fails, its exception goes, with the image
 * proxy captured at construction, to the view model's static deliverFailure.
 */
package io.talvilia.android.editProduct.packaging;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;

public final class SortingInstructionPicFailureListener implements OnFailureListener {

    public final SortingInstructionPicViewModel viewModel;

    public final ImageProxy PROXY;

    public SortingInstructionPicFailureListener(SortingInstructionPicViewModel viewModel, ImageProxy proxy) {
        this.viewModel = viewModel;
        PROXY = proxy;
    }

    @Override
    public final void onFailure(Exception e) {
        SortingInstructionPicViewModel.deliverFailure(viewModel, PROXY, e);
    }
}
