/*
 * Dagger provider for SpecialFoodDetailsViewModel: get and the static newInstance both build a
 * fresh instance with the no-argument constructor, so calls share no view model.
 */
package io.talvilia.android.editProduct.specialFoodDetails;

public final class SpecialFoodDetailsViewModel_Factory implements javax.inject.Provider<SpecialFoodDetailsViewModel> {
  @Override
  public SpecialFoodDetailsViewModel get() {
    return newInstance();
  }

  public static SpecialFoodDetailsViewModel newInstance() {
    return new SpecialFoodDetailsViewModel();
  }

  private static final class InstanceHolder {
    private static final SpecialFoodDetailsViewModel_Factory INSTANCE = new SpecialFoodDetailsViewModel_Factory();
  }
}
