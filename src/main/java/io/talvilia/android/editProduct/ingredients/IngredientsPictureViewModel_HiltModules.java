/*
 * Holds Hilt module classes for IngredientsPictureViewModel: KeyModule supplies the view model's
 * fully qualified class name as a String key, and BindsModule is empty.
 */
package io.talvilia.android.editProduct.ingredients;

public final class IngredientsPictureViewModel_HiltModules {
  private IngredientsPictureViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "io.talvilia.android.editProduct.ingredients.IngredientsPictureViewModel";
    }
  }
}
