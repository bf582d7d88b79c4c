/*
 * Holds the module classes for NutritionFactsPicViewModel, and KeyModule supplies its key.
 */
package io.talvilia.android.editProduct.nutritionFacts;

public final class NutritionFactsPicViewModel_HiltModules {
  private NutritionFactsPicViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key is the view model's fully qualified class name.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicViewModel";
    }
  }
}
