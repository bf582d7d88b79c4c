/*
 * Runnable that captures a pager adapter and a product. When run, it hands both to
 * ProductDetailsPagerAdapter.setEnvironmentProduct, so the call can be deferred.
 */
package io.talvilia.android.ProductDetails;

import io.talvilia.android.Model.ProductInterface;

public final class PagerRunnable implements Runnable {
    public final ProductDetailsPagerAdapter adapter;
    public final ProductInterface product;

    public PagerRunnable(ProductDetailsPagerAdapter adapter, ProductInterface product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public final void run() {
        ProductDetailsPagerAdapter.setEnvironmentProduct(this.adapter, this.product);
    }
}
