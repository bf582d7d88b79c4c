/*
 * Completion listener that holds an earlier task and a callback, then hands both to
 * FavServices.forwardFavoriteResult along with the newly finished task.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

public final class FavoriteResultListener
  implements OnCompleteListener {
  public final Task task;

  public final ResultCallback callback;

  public FavoriteResultListener(Task task, ResultCallback callback) {
    this.task = task;
    this.callback = callback;
  }

  @Override
  public final void onComplete(Task task) {
    // The stored task goes first and the completed one last, so the handler receives two distinct
    // tasks.
    FavServices.forwardFavoriteResult(this.task, this.callback, task);
  }
}
