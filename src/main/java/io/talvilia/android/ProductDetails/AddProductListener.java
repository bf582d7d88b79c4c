/*
 * Callback interface whose implementers supply a single no-argument addProduct action.
 */
package io.talvilia.android.ProductDetails;

public interface AddProductListener {
    void addProduct();
}
