package io.talvilia.android.editProduct.specialFoodDetails;

public final class SpecialFoodDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the key, the view model's class name, through Dagger's not-null check for provided values.
   */
  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SpecialFoodDetailsViewModel_HiltModules.KeyModule.getViewModelKey());
  }

  private static final class InstanceHolder {
    private static final SpecialFoodDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpecialFoodDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
