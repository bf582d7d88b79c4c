/*
 * Success-only listener for a product tag query. It delivers the query snapshot, the owning
 * service and the callback to ProductTagService.handleQueryResult.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import io.talvilia.android.Tools.ResultCallback;

public final class ProductTagSuccessCallback
  implements OnSuccessListener {
  public final ProductTagService service;

  public final ResultCallback callback;

  public ProductTagSuccessCallback(ProductTagService service, ResultCallback callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object result) {
    // The raw listener type yields Object. The cast assumes the task produces a QuerySnapshot; any
    // other result type throws ClassCastException.
    ProductTagService.handleQueryResult(this.service, this.callback, (QuerySnapshot)result);
  }
}
