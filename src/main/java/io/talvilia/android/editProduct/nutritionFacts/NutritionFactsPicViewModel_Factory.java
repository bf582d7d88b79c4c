/*
 * Provider that builds a NutritionFactsPicViewModel around a NutritionFactsPicAnalyzer taken from
 * the injected provider.
 */
package io.talvilia.android.editProduct.nutritionFacts;

public final class NutritionFactsPicViewModel_Factory implements javax.inject.Provider {
  private javax.inject.Provider<NutritionFactsPicAnalyzer> nutritionFactsPicAnalyzerProvider;

  public NutritionFactsPicViewModel_Factory(
      javax.inject.Provider<NutritionFactsPicAnalyzer> nutritionFactsPicAnalyzerProvider) {
    this.nutritionFactsPicAnalyzerProvider = nutritionFactsPicAnalyzerProvider;
  }

  @Override
  public NutritionFactsPicViewModel get() {
    return newInstance(nutritionFactsPicAnalyzerProvider.get());
  }

  public static NutritionFactsPicViewModel newInstance(
      NutritionFactsPicAnalyzer nutritionFactsPicAnalyzer) {
    return new NutritionFactsPicViewModel(nutritionFactsPicAnalyzer);
  }
}
