/*
 * Wraps the view model's static loadModelAsync as a Runnable: the view model, a Context and the
 * setup TaskCompletionSource are captured up front, and run() hands all three over unchanged.
 */
package io.talvilia.android.editProduct.packaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SortingInstructionPicViewModelRunnable implements Runnable {

    public final SortingInstructionPicViewModel viewModel;

    public final Context context;

    public final TaskCompletionSource SETUP_TASK;

    public SortingInstructionPicViewModelRunnable(
            SortingInstructionPicViewModel viewModel,
            Context context,
            TaskCompletionSource setUpTask) {

        this.viewModel = viewModel;
        this.context = context;
        SETUP_TASK = setUpTask;
    }

    @Override
    public final void run() {
        SortingInstructionPicViewModel.loadModelAsync(viewModel, context, SETUP_TASK);
    }
}
