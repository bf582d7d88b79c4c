/*
 * Completion listener registered by UserService.updateUserEmail. It routes the finished callable
 * task and the caller's callback into UserService.handleEmailUpdateResult.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

public final class UserEmailCallback
  implements OnCompleteListener {
  public final ResultCallback callback;

  public UserEmailCallback(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onComplete(Task task) {
    UserService.handleEmailUpdateResult(this.callback, task);
  }
}
