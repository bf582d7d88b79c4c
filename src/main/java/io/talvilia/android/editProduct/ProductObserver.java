/*
 * Casts each observed value to Product and passes it, with the held activity, to
 * EditProductActivity.onProductSaved.
 */
package io.talvilia.android.editProduct;

import androidx.lifecycle.Observer;

import io.talvilia.android.Model.Product;

public final class ProductObserver
        implements Observer {

    public final EditProductActivity activity;

    public ProductObserver(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object product) {
        EditProductActivity.onProductSaved(this.activity, (Product) product);
    }
}
