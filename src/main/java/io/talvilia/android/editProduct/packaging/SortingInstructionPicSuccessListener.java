/*
 * Success side of a Play services Task: the Recognition result is passed, with the image proxy
 * captured at construction, to the view model's static deliverResult, mirroring the failure
 * listener for the same proxy.
 */
package io.talvilia.android.editProduct.packaging;

import androidx.camera.core.ImageProxy;

import app.recognition.Recognition;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SortingInstructionPicSuccessListener implements OnSuccessListener<Recognition> {

    public final SortingInstructionPicViewModel viewModel;

    public final ImageProxy PROXY;

    public SortingInstructionPicSuccessListener(SortingInstructionPicViewModel viewModel, ImageProxy proxy) {
        this.viewModel = viewModel;
        PROXY = proxy;
    }

    @Override
    public final void onSuccess(Recognition result) {
        SortingInstructionPicViewModel.deliverResult(viewModel, PROXY, result);
    }
}
