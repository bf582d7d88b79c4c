/*
 * Provider whose get() returns KeyModule.provide's class-name string after Dagger's not-null
 * check, which throws if the module returns null. InstanceHolder keeps one shared factory
 * instance.
 */
package io.talvilia.android.editProduct.category;

public final class GuessCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(GuessCategoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GuessCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuessCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
