/*
 * Completion listener for a void Task. When the task finishes, whether it succeeded, failed or was
 * cancelled, it passes the finished task and the FirebaseUser captured at construction to
 * EmailUpdateCallback.updateEmailDisplay.
 */
package io.talvilia.android.account.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class EmailUpdateCompleteListener implements OnCompleteListener<Void> {
  public final EmailUpdateCallback callback;
  public final FirebaseUser user;

  public EmailUpdateCompleteListener(EmailUpdateCallback emailUpdateCallback, FirebaseUser firebaseUser) {
    this.callback = emailUpdateCallback;
    this.user = firebaseUser;
  }

  @Override
  public final void onComplete(Task<Void> task) {
    this.callback.updateEmailDisplay(this.user, task);
  }
}
