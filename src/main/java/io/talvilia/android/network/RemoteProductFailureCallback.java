/*
 * Failure listener that reports the exception straight to the captured callback through onError,
 * without wrapping or handling it.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnFailureListener;

import io.talvilia.android.Tools.ResultCallback;

public final class RemoteProductFailureCallback
  implements OnFailureListener {
  public final ResultCallback callback;

  public RemoteProductFailureCallback(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(Exception e) {
    this.callback.onError(e);
  }
}
