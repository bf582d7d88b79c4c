/*
 * Single-method callback interface that is handed a ProductDetailActivity instance.
 */
package io.talvilia.android.ProductDetails;

public interface ProductDetailCallback {
    void onProductDetailAvailable(ProductDetailActivity productDetailActivity);
}
