/*
 * Adapts a Play services task failure to the view model: on failure, the view model and image
 * proxy captured at construction are passed with the exception to
 * ObjectPictureViewModel.deliverFailure.
 */
package io.talvilia.android.editProduct.picture;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;

public final class PictureFailureListener implements OnFailureListener {
    public final ObjectPictureViewModel viewModel;

    public final ImageProxy callback;

    public PictureFailureListener(ObjectPictureViewModel viewModel, ImageProxy callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final void onFailure(final Exception e) {
        ObjectPictureViewModel.deliverFailure(viewModel, callback, e);
    }
}
