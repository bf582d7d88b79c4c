/*
 * Completion listener for the user reload after logout; it passes the activity to
 * UserManager.onRestartComplete, which cancels offline workers, navigates back and finishes the
 * activity affinity.
 */
package app.presentation;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class RestartListener implements com.google.android.gms.tasks.OnCompleteListener {

    public final Activity activity;

    public RestartListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        UserManager.onRestartComplete(activity, task);
    }
}
