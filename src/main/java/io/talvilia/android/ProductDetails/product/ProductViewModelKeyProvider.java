package io.talvilia.android.ProductDetails.product;

import dagger.internal.Preconditions;

public final class ProductViewModelKeyProvider {
  /**
   * The key is the view model's class name (ProductViewModelNames), so renaming that string
   * changes the key.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(ProductViewModelNames.getViewModelName());
  }
}
