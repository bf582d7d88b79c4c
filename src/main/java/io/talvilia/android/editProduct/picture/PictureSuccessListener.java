package io.talvilia.android.editProduct.picture;

import androidx.camera.core.t1_2;

import app.recognition.FrameFormat;

import tasks.SuccessListener;

import java.util.List;

/**
 * Success callback that passes the task result to deliverDetections, along with the captured view
 * model, callback and frame format.
 */
public final class PictureSuccessListener implements SuccessListener {
    public final ObjectPictureViewModel viewModel;

    public final t1_2 callback;

    public final FrameFormat consumer;

    public PictureSuccessListener(ObjectPictureViewModel viewModel, t1_2 callback, FrameFormat consumer) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.consumer = consumer;
    }

    @Override
    public final void onSuccess(final Object result) {
        // The cast is unchecked, so a result that is not a List throws ClassCastException here.
        ObjectPictureViewModel.deliverDetections(viewModel, callback, consumer, (List) result);
    }
}
