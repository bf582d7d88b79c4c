/*
 * Static helper that assigns the given ProductRepository directly to the ProductDetailActivity's
 * productConverter field.
 */
package io.talvilia.android.ProductDetails;

import app.presentation.ProductRepository;

public final class ProductDetailFieldBinder {
    public static void bindProductDetailField(ProductDetailActivity productDetailActivity, ProductRepository productRepository) {
        productDetailActivity.productConverter = productRepository;
    }
}
