/*
 * Holder for the view model's Hilt modules, none of which can be instantiated. KeyModule.provide
 * returns the view model's fully qualified class name as a string key.
 */
package io.talvilia.android.editProduct.category;

public final class GuessCategoryViewModel_HiltModules {
  private GuessCategoryViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "io.talvilia.android.editProduct.category.GuessCategoryViewModel";
    }
  }
}
