/*
 * Hilt module holders for SpecialFoodDetailsViewModel. KeyModule returns the view model's fully
 * qualified class name, which the key provide factory returns after a not-null check.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

public final class SpecialFoodDetailsViewModel_HiltModules {
  private SpecialFoodDetailsViewModel_HiltModules() {}

  public static abstract class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String getViewModelKey() {
      return "io.talvilia.android.editProduct.specialFoodDetails.SpecialFoodDetailsViewModel";
    }
  }
}
