/*
 * Sign-out completion listener; it holds the activity and hands it, with the finished task, to
 * UserManager.onLogoutComplete, which logs the event and restarts the app.
 */
package app.presentation;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class LogoutListener implements com.google.android.gms.tasks.OnCompleteListener {

    public final Activity activity;

    public LogoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        UserManager.onLogoutComplete(activity, task);
    }
}
