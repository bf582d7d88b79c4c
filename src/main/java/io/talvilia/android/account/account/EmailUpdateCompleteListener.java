package io.talvilia.android.account.account;

import com.google.android.gms.tasks.Task;

/**
 * Keeps the user the email update was started for, so the callback gets that user with the
 * finished task.
 */
public final class EmailUpdateCompleteListener implements i8.c_2 {
  public final EmailUpdateCallback callback;
  public final com.google.firebase.auth.o_2 user;

  public EmailUpdateCompleteListener(EmailUpdateCallback emailUpdateCallback, com.google.firebase.auth.o_2 firebaseUser) {
    this.callback = emailUpdateCallback;
    this.user = firebaseUser;
  }

  @Override
  public final void onComplete(Task task) {
    EmailUpdateCallback.onEmailUpdateComplete(this.callback, this.user, task);
  }
}
