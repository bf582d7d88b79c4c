/*
 * Completion listener for a void Task. Once the task ends in success, failure or cancellation, it
 * hands that task and the FirebaseUser it was built with to NameUpdateCallback.updateNameDisplay.
 */
package io.talvilia.android.account.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class NameUpdateCompleteListener implements OnCompleteListener<Void> {
  public final NameUpdateCallback callback;
  public final FirebaseUser user;

  public NameUpdateCompleteListener(NameUpdateCallback nameUpdateCallback, FirebaseUser firebaseUser) {
    this.callback = nameUpdateCallback;
    this.user = firebaseUser;
  }

  @Override
  public final void onComplete(Task<Void> task) {
    this.callback.updateNameDisplay(this.user, task);
  }
}
