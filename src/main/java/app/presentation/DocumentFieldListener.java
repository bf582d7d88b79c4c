/*
 * Completion listener that carries a callback and a field name into UserManager.onFieldQueried,
 * which reports through the callback whether the fetched document contains that field, or else the
 * task's error.
 */
package app.presentation;

import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

public final class DocumentFieldListener implements com.google.android.gms.tasks.OnCompleteListener {

    public final ResultCallback callback;
    public final String field;

    public DocumentFieldListener(ResultCallback callback, String field) {
        this.callback = callback;
        this.field = field;
    }

    @Override
    public final void onComplete(Task task) {
        UserManager.onFieldQueried(callback, field, task);
    }
}
