/*
 * Handles the result of one product-document fetch for FavoritesListener. It maps the snapshot
 * through the activity's productMapper, adds the product unless an equal one is already present,
 * and leaves the DispatchGroup.
 */
package io.talvilia.android.Lists;

import com.google.firebase.firestore.DocumentSnapshot;

import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.DispatchGroup;
import io.talvilia.android.Tools.ResultCallback;

import java.util.ArrayList;

class ProductLoadCallback extends ResultCallback<DocumentSnapshot> {
    final FavoritesListener listener;
    final ArrayList products;
    final DispatchGroup group;

    ProductLoadCallback(final FavoritesListener listener, final ArrayList products, final DispatchGroup group) {
        this.listener = listener;
        this.products = products;
        this.group = group;
    }

    @Override
    public void onError(Throwable t) {
        // Leaving on error too keeps enter and leave balanced. Without it, the group would never
        // finish and the list would never be shown.
        group.leave();
        super.onError(t);
    }

    @Override
    public void onSuccess(DocumentSnapshot documentSnapshot) {
        Product product = documentSnapshot != null ? listener.activity.productMapper.toProduct(documentSnapshot) : null;
        // A missing snapshot or a null mapping adds nothing, and duplicates are detected with
        // Product.equals.
        if (product != null && !products.contains(product)) {
            products.add(product);
        }
        group.leave();
    }
}
