/*
 * Provider that returns the ProductContentViewModel key string: get delegates to
 * provideViewModelKey, which takes the KeyModule value and throws if it is null.
 */
package io.talvilia.android.editProduct.content;

public final class ProductContentViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ProductContentViewModel_HiltModules.KeyModule.getViewModelKey());
  }

  private static final class InstanceHolder {
    private static final ProductContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
