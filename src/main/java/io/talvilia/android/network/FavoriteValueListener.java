/*
 * Pairs a finished read task with the product it concerns, so the favorite value can be resolved
 * for that product after the asynchronous call returns.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.ResultCallback;

/**
 * Forwards the finished task to FavServices.extractFavoriteValue, together with the captured
 * callback and product.
 */
public final class FavoriteValueListener
  implements OnCompleteListener {
  public final ResultCallback callback;

  public final Product product;

  public FavoriteValueListener(ResultCallback callback, Product product) {
    this.callback = callback;
    this.product = product;
  }

  @Override
  public final void onComplete(Task task) {
    // This is also called for failed tasks, because the completed task carries either the result
    // or the exception.
    FavServices.extractFavoriteValue(this.callback, this.product, task);
  }
}
