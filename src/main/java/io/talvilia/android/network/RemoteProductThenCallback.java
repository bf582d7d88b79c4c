/*
 * Continuation that converts a finished task into a delivery on the captured callback through
 * RemoteProductService.deliverProductResultSafe.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

public final class RemoteProductThenCallback
  implements Continuation {
  public final ResultCallback callback;

  public RemoteProductThenCallback(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final Object then(Task task) {
    // The returned value becomes the continued task's result.
    return RemoteProductService.deliverProductResultSafe(this.callback, task);
  }
}
