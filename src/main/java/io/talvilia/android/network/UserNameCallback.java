/*
 * Completion listener registered by UserService.updateUserName. It passes the finished task and
 * the callback to UserService.handleNameUpdateResult.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

public final class UserNameCallback
  implements OnCompleteListener {
  public final ResultCallback callback;

  public UserNameCallback(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onComplete(Task task) {
    UserService.handleNameUpdateResult(this.callback, task);
  }
}
