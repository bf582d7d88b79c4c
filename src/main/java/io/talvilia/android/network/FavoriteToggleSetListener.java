package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import io.talvilia.android.Tools.ResultCallback;

import java.util.Map;

/**
 * Captures the callback, flag, target document and data map, and forwards them with the finished
 * task, in that order, to FavServices.forwardFavoriteToggleSet.
 */
public final class FavoriteToggleSetListener
  implements OnCompleteListener {
  public final ResultCallback callback;

  public final Boolean flag;

  public final DocumentReference query;

  public final Map data;

  public FavoriteToggleSetListener(ResultCallback callback, Boolean flag, DocumentReference query, Map data) {
    this.callback = callback;
    this.flag = flag;
    this.query = query;
    this.data = data;
  }

  @Override
  public final void onComplete(Task task) {
    FavServices.forwardFavoriteToggleSet(this.callback, this.flag, this.query, this.data, task);
  }
}
