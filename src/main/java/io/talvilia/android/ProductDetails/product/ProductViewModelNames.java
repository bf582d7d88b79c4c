/*
 * Returns the fully qualified ProductViewModel class name as a constant string.
 */
package io.talvilia.android.ProductDetails.product;

public final class ProductViewModelNames {
  public static String getViewModelName() {
    return "io.talvilia.android.ProductDetails.product.ProductViewModel";
  }

}
