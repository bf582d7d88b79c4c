/*
 * Completion listener for the short dynamic link task; it hands the task and the caller's callback
 * to SharingManager.onShareComplete, which delivers the short link string or the error.
 */
package app.presentation;

import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

public final class ShareTaskListener implements com.google.android.gms.tasks.OnCompleteListener {

    public final ResultCallback callback;

    public ShareTaskListener(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public final void onComplete(Task task) {
        SharingManager.onShareComplete(callback, task);
    }
}
