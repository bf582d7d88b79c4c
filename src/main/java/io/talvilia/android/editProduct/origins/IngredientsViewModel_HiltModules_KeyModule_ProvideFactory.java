package io.talvilia.android.editProduct.origins;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IngredientsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provideKey();
  }

  /**
   * Recomputed through checkNotNullFromProvides on every call. InstanceHolder creates the single shared factory on
   * first access.
   */
  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(IngredientsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IngredientsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IngredientsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
