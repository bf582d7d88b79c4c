package io.talvilia.android.editProduct.origins;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OriginPictureViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provideKey();
  }

  /**
   * Recomputed through checkNotNullFromProvides on every call. InstanceHolder creates the single shared factory on
   * first access.
   */
  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(OriginPictureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OriginPictureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OriginPictureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
