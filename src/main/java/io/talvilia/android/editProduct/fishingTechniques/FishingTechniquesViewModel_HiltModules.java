/*
 * Holds the Hilt module shells for FishingTechniquesViewModel, with private constructors so none
 * is instantiated.
 */
package io.talvilia.android.editProduct.fishingTechniques;

public final class FishingTechniquesViewModel_HiltModules {
  private FishingTechniquesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The view model's fully qualified class name serves as its key string.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.fishingTechniques.FishingTechniquesViewModel";
    }
  }
}
