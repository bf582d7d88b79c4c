package io.talvilia.android.editProduct.specialFoodDetails;

public final class SpecialFoodDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements javax.inject.Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the ClassNameHasher result of the key, not the raw class name, so consumers only ever
   * see the hashed form.
   */
  public static String provide() {
    return app.backpressure.ClassNameHasher.hash(SpecialFoodDetailsViewModel_HiltModules.KeyModule.getViewModelKey());
  }

  private static final class InstanceHolder {
    private static final SpecialFoodDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpecialFoodDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
