/*
 * Creates a new ProductInfoViewModel through its no-argument constructor on every get call. The
 * static newInstance lets callers skip the provider.
 */
package io.talvilia.android.editProduct.infos;

import javax.inject.Provider;

public final class ProductInfoViewModel_Factory implements Provider<ProductInfoViewModel> {
  @Override
  public ProductInfoViewModel get() {
    return newInstance();
  }

  public static ProductInfoViewModel newInstance() {
    return new ProductInfoViewModel();
  }

  private static final class InstanceHolder {
    private static final ProductInfoViewModel_Factory INSTANCE = new ProductInfoViewModel_Factory();
  }
}
