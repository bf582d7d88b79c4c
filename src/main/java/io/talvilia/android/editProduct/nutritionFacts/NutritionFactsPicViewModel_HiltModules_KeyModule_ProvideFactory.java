package io.talvilia.android.editProduct.nutritionFacts;

public final class NutritionFactsPicViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // The key passes through ph.b_2.d before it is returned. get delegates here, so both return
    // the same value.
    return ph.b_2.d(NutritionFactsPicViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NutritionFactsPicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NutritionFactsPicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
