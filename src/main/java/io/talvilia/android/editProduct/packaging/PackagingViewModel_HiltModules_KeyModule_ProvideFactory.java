/*
 * Provides the PackagingViewModel key string. The instance get() and the static provide() both end
 * in KeyModule.provide().
 */
package io.talvilia.android.editProduct.packaging;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PackagingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public PackagingViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * A null result would throw NullPointerException. Since KeyModule returns a literal, the check
   * always passes.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PackagingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PackagingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PackagingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
