/*
 * Completion listener that feeds a finished callable task to UserService.handleLoginResult.
 * updateUserPassword registers it for its reply.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

public final class UserLoginCallback
  implements OnCompleteListener {
  public final ResultCallback callback;

  public UserLoginCallback(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onComplete(Task task) {
    UserService.handleLoginResult(this.callback, task);
  }
}
