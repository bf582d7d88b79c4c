/*
 * Completion listener that remembers the callback, the target document and the data map for a
 * favorite write, and forwards them when the task finishes.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import io.talvilia.android.Tools.ResultCallback;

import java.util.Map;

public final class FavoriteSetListener
  implements OnCompleteListener {
  public final ResultCallback callback;

  public final DocumentReference query;

  public final Map data;

  public FavoriteSetListener(ResultCallback callback, DocumentReference query, Map data) {
    this.callback = callback;
    this.query = query;
    this.data = data;
  }

  @Override
  public final void onComplete(Task task) {
    // The order is callback, document, data, then the finished task. The task arrives on failure
    // as well as on success.
    FavServices.forwardFavoriteSet(this.callback, this.query, this.data, task);
  }
}
