/*
 * Yields the FormatViewModel key string. Both get() and the static provide() route to
 * KeyModule.provide().
 */
package io.talvilia.android.editProduct.packaging;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FormatViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public FormatViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * The not-null check would throw NullPointerException on null. A literal is returned here, so
   * the check always passes.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FormatViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FormatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FormatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
