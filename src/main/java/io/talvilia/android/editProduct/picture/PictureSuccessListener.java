/*
 * Adapts a Play services task success to the view model: the view model, image proxy and
 * FrameFormat captured at construction are passed with the task result to
 * ObjectPictureViewModel.deliverDetections.
 */
package io.talvilia.android.editProduct.picture;

import androidx.camera.core.ImageProxy;

import app.recognition.FrameFormat;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class PictureSuccessListener implements OnSuccessListener {
    public final ObjectPictureViewModel viewModel;

    public final ImageProxy callback;

    public final FrameFormat consumer;

    public PictureSuccessListener(ObjectPictureViewModel viewModel, ImageProxy callback, FrameFormat consumer) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.consumer = consumer;
    }

    @Override
    public final void onSuccess(final Object result) {
        // The result is cast to a raw List without a check, so a result of any other type throws
        // ClassCastException here.
        ObjectPictureViewModel.deliverDetections(viewModel, callback, consumer, (List) result);
    }
}
