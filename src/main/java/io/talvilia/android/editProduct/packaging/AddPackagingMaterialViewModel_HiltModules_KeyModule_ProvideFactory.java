/*
 * Supplies the AddPackagingMaterialViewModel key string. The instance get() and the static
 * provide() both end in KeyModule.provide().
 */
package io.talvilia.android.editProduct.packaging;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AddPackagingMaterialViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public AddPackagingMaterialViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * checkNotNullFromProvides throws NullPointerException on a null result. KeyModule returns a
   * string literal, so the check always passes and every call returns the same string.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddPackagingMaterialViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddPackagingMaterialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPackagingMaterialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
