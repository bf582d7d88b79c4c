/*
 * Holds the string key for IngredientsViewModel; KeyModule.provide returns its fully qualified
 * class name.
 */
package io.talvilia.android.editProduct.origins;

public final class IngredientsViewModel_HiltModules {
  private IngredientsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Changing this string changes the key returned by provide.
      return "io.talvilia.android.editProduct.origins.IngredientsViewModel";
    }
  }
}
