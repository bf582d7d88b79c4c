/*
 * Layers product-detail injection on top of ProductActivity. The constructor registers a
 * context-available listener that calls inject, which passes this activity to the component's
 * onProductDetailAvailable.
 */
package io.talvilia.android.ProductDetails;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import io.talvilia.android.ProductDetails.product.ProductActivity;

abstract class ProductDetailBaseActivity extends ProductActivity {
  ProductDetailBaseActivity() {
    super();
    this.registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(final Context context) {
            ProductDetailBaseActivity.this.inject();
          }
        });
  }

  @Override
  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ProductDetailCallback product_detail_callback = ((ProductDetailCallback)((GeneratedComponentManager<?>)UnsafeCasts.unsafeCast(
              (ProductDetailBaseActivity)this)).generatedComponent());
      product_detail_callback.onProductDetailAvailable((ProductDetailActivity)UnsafeCasts.unsafeCast(
          (ProductDetailBaseActivity)this));
    }
  }

  private boolean injected = false;
}
