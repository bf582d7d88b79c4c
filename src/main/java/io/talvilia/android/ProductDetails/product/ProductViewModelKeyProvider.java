package io.talvilia.android.ProductDetails.product;

public final class ProductViewModelKeyProvider implements gk.a_2 {
  public static String getViewModelKey() {
    // Derived from the class name string, so renaming that string changes the key.
    return ph.b_2.d(ProductViewModelNames.getViewModelName());
  }
}
