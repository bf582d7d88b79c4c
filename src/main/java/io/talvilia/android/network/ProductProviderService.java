/*
 * Contract for loading a product by id and for recording a scan of it; results are handed to a
 * ResultCallback instead of being returned.
 */
package io.talvilia.android.network;

import android.content.Context;

import io.talvilia.android.Model.Product;
import io.talvilia.android.Tools.ResultCallback;

public interface ProductProviderService {

    void loadProduct(String productId, ResultCallback<Product> callback);

    void saveScan(Context context, String productId, ResultCallback<Boolean> callback);
}
