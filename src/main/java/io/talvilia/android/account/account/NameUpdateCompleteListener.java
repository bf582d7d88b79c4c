package io.talvilia.android.account.account;

import com.google.android.gms.tasks.Task;

/**
 * Keeps the user the name update was started for, so the callback gets that user with the finished
 * task.
 */
public final class NameUpdateCompleteListener implements i8.c_2 {
  public final NameUpdateCallback callback;
  public final com.google.firebase.auth.o_2 user;

  public NameUpdateCompleteListener(NameUpdateCallback nameUpdateCallback, com.google.firebase.auth.o_2 firebaseUser) {
    this.callback = nameUpdateCallback;
    this.user = firebaseUser;
  }

  @Override
  public final void onComplete(Task task) {
    NameUpdateCallback.onNameUpdateComplete(this.callback, this.user, task);
  }
}
