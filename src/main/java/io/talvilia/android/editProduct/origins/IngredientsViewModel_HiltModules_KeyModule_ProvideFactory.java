package io.talvilia.android.editProduct.origins;

public final class IngredientsViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2<String> {
  @Override
  public String get() {
    return provideKey();
  }

  /**
   * Recomputed through ph.b_2.d on every call. InstanceHolder creates the single shared factory on
   * first access.
   */
  public static String provideKey() {
    return ph.b_2.d(IngredientsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IngredientsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IngredientsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
