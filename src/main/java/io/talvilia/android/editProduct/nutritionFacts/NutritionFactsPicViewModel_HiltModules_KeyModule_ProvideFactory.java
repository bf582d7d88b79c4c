package io.talvilia.android.editProduct.nutritionFacts;

public final class NutritionFactsPicViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // The key passes through dagger.internal.Preconditions.d before it is returned. get delegates here, so both return
    // the same value.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NutritionFactsPicViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NutritionFactsPicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NutritionFactsPicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
