/*
 * Supplies the ProductInfoViewModel key string as a Provider; get and the static provideKeyValue
 * both read KeyModule.provide.
 */
package io.talvilia.android.editProduct.infos;


import javax.inject.Provider;

public final class ProductInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provideKeyValue();
  }

  public static String provideKeyValue() {
    // checkNotNullFromProvides throws at once if provide returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ProductInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProductInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
