/*
 * Packages a detection request as a Runnable: the view model, bitmap, frame format and
 * TaskCompletionSource are captured when it is built, and run() passes them to the view model's
 * static runDetection.
 */
package io.talvilia.android.editProduct.packaging;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.recognition.FrameFormat;

public final class SortingInstructionPicBitmapRunnable implements Runnable {

    public final SortingInstructionPicViewModel viewModel;

    public final Bitmap bitmap;

    public final FrameFormat DATA;

    public final TaskCompletionSource RECOGNITION_TASK;

    public SortingInstructionPicBitmapRunnable(
            SortingInstructionPicViewModel viewModel,
            Bitmap bitmap,
            FrameFormat data,
            TaskCompletionSource recognitionTask) {

        this.viewModel = viewModel;
        this.bitmap = bitmap;
        DATA = data;
        RECOGNITION_TASK = recognitionTask;
    }

    /**
     * Every input is a final field, so running later on any executor uses exactly the values given
     * to the constructor.
     */
    @Override
    public final void run() {
        SortingInstructionPicViewModel.runDetection(
                viewModel,
                bitmap,
                DATA,
                RECOGNITION_TASK);
    }
}
