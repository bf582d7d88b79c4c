/*
 * Supplies the FishingTechniquesViewModel key string as a Provider; get and the static
 * provideKeyValue both read it from KeyModule.provide.
 */
package io.talvilia.android.editProduct.fishingTechniques;


import javax.inject.Provider;

public final class FishingTechniquesViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provideKeyValue();
  }

  public static String provideKeyValue() {
    // checkNotNullFromProvides fails fast with an exception if provide ever returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(FishingTechniquesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FishingTechniquesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FishingTechniquesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
