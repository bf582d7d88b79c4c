/*
 * Completion listener for the contributions document read; it keeps the caller's callback and
 * hands it, with the finished task, to UserManager.onContributionsQueried to decide the
 * contribution limit.
 */
package app.presentation;

import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

public final class ContributionCheckListener implements com.google.android.gms.tasks.OnCompleteListener {

    public final ResultCallback callback;

    public ContributionCheckListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        UserManager.onContributionsQueried(callback, task);
    }
}
