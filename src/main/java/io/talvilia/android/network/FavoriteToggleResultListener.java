package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.Tools.ResultCallback;

/**
 * Like FavoriteResultListener, plus a flag. The stored task comes before the completed one when
 * passed to FavServices.
 */
public final class FavoriteToggleResultListener
  implements OnCompleteListener {
  public final Task task;

  public final ResultCallback callback;

  public final Boolean flag;

  public FavoriteToggleResultListener(Task task, ResultCallback callback, Boolean flag) {
    this.task = task;
    this.callback = callback;
    this.flag = flag;
  }

  @Override
  public final void onComplete(Task task) {
    FavServices.forwardFavoriteToggleResult(this.task, this.callback, this.flag, task);
  }
}
