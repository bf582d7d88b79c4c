/*
 * Waits for an ID token task and then passes it to ProductMetadataService.handleTokenTask,
 * together with the product and the service instance that requested it.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import io.talvilia.android.Model.ProductInterface;

public final class ProductMetadataCallback
  implements OnCompleteListener<GetTokenResult> {
  public final ProductInterface product;

  public final ProductMetadataService service;

  public ProductMetadataCallback(ProductInterface product, ProductMetadataService service) {
    this.product = product;
    this.service = service;
  }

  @Override
  public final void onComplete(Task<GetTokenResult> task) {
    // The token task is passed whether it succeeded or not, and the product argument comes before
    // the service.
    ProductMetadataService.handleTokenTask(this.product, this.service, task);
  }
}
