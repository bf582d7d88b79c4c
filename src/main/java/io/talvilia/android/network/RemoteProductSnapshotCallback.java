/*
 * Continuation that turns a finished snapshot task into the value of the next task in the chain.
 * It passes the service, a TaskCompletionSource and the task to
 * RemoteProductService.handleProductSnapshotSafe.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoteProductSnapshotCallback
  implements Continuation {
  public final RemoteProductService service;

  public final TaskCompletionSource task;

  public RemoteProductSnapshotCallback(RemoteProductService service, TaskCompletionSource task) {
    this.service = service;
    this.task = task;
  }

  @Override
  public final Object then(Task task) {
    // Whatever this returns becomes the result of the continued task. If it throws, the continued
    // task fails.
    return RemoteProductService.handleProductSnapshotSafe(this.service, this.task, task);
  }
}
