/*
 * Failure-only listener for a product tag query. Play services calls onFailure with the exception,
 * which is passed with the captured callback to ProductTagService.handleQueryError.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnFailureListener;

import io.talvilia.android.Tools.ResultCallback;

public final class ProductTagFailureCallback
  implements OnFailureListener {
  public final ResultCallback callback;

  public ProductTagFailureCallback(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(Exception e) {
    ProductTagService.handleQueryError(this.callback, e);
  }
}
