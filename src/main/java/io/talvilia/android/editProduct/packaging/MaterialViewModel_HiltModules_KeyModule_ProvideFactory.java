/*
 * Supplies the MaterialViewModel key string. get() delegates to the static provide(), which reads
 * KeyModule.provide().
 */
package io.talvilia.android.editProduct.packaging;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MaterialViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public MaterialViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * checkNotNullFromProvides throws NullPointerException only for null. The value here is a
   * literal, so the same string comes back on every call.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MaterialViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MaterialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MaterialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
