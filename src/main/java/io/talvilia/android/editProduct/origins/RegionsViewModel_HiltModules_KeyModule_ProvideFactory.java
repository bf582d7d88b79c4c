/*
 * Provider of the RegionsViewModel key string. get delegates to the static provideKey, which reads
 * KeyModule.provide and checks the result for null before returning it.
 */
package io.talvilia.android.editProduct.origins;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RegionsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    // This returns an equal string on every call, because provide returns a constant.
    return provideKey();
  }

  /**
   * Recomputed through checkNotNullFromProvides on every call. InstanceHolder lazily creates one shared factory.
   */
  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(RegionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RegionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
