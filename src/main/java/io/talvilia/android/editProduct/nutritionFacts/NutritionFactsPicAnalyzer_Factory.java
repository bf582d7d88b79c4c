/*
 * Provider that creates a new NutritionFactsPicAnalyzer on every get call. It needs no
 * dependencies and keeps no state, so one factory can serve all callers.
 */
package io.talvilia.android.editProduct.nutritionFacts;

public final class NutritionFactsPicAnalyzer_Factory implements javax.inject.Provider {
  @Override
  public NutritionFactsPicAnalyzer get() {
    return newInstance();
  }

  public static NutritionFactsPicAnalyzer newInstance() {
    return new NutritionFactsPicAnalyzer();
  }

  private static final class InstanceHolder {
    private static final NutritionFactsPicAnalyzer_Factory INSTANCE = new NutritionFactsPicAnalyzer_Factory();
  }
}
