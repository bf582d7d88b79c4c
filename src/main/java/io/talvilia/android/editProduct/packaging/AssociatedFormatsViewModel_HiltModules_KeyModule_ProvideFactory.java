/*
 * Provides the AssociatedFormatsViewModel key string. get() forwards to the static provide(),
 * which reads KeyModule.provide().
 */
package io.talvilia.android.editProduct.packaging;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * A null value would raise NullPointerException in checkNotNullFromProvides. The source is a
   * literal, so this returns the same non-null string each time.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AssociatedFormatsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
