package io.talvilia.android.editProduct.labels;

public final class ProductLabelsViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // The key passes through dagger.internal.Preconditions.d before it is returned. get delegates here, so both return
    // the same value.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ProductLabelsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProductLabelsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductLabelsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
