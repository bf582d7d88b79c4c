package io.talvilia.android.editProduct.picture;

import androidx.camera.core.t1_2;

import tasks.FailureListener;

/**
 * Failure callback that passes the exception to deliverFailure, along with the view model and
 * callback captured at construction.
 */
public final class PictureFailureListener implements FailureListener {
    public final ObjectPictureViewModel viewModel;

    public final t1_2 callback;

    public PictureFailureListener(ObjectPictureViewModel viewModel, t1_2 callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final void onFailure(final Exception e) {
        ObjectPictureViewModel.deliverFailure(viewModel, callback, e);
    }
}
