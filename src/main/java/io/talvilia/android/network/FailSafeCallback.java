/*
 * Listens for the outcome of an ID token request and passes the token task to
 * FailSafe.onIdTokenTask, together with the captured callback, key and FailSafe instance.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import io.talvilia.android.Tools.ResultCallback;

public final class FailSafeCallback
  implements OnCompleteListener<GetTokenResult> {
  public final ResultCallback callback;

  public final String key;

  public final FailSafe failSafe;

  public FailSafeCallback(ResultCallback callback, String key, FailSafe failSafe) {
    this.callback = callback;
    this.key = key;
    this.failSafe = failSafe;
  }

  @Override
  public final void onComplete(Task<GetTokenResult> task) {
    // The arguments go in the order callback, key, failSafe, then the finished task. The task
    // arrives whether the token was obtained or not.
    FailSafe.onIdTokenTask(this.callback, key, failSafe, task);
  }
}
