/*
 * Supplies the SortingInstructionPicViewModel key string. Both get() and the static provide() go
 * through KeyModule.provide().
 */
package io.talvilia.android.editProduct.packaging;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SortingInstructionPicViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  public SortingInstructionPicViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  /**
   * checkNotNullFromProvides throws NullPointerException on null. The key is a string literal, so
   * the check always passes and every call returns the same string.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SortingInstructionPicViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SortingInstructionPicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SortingInstructionPicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
