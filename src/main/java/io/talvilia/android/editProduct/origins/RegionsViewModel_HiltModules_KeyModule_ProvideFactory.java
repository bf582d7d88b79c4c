package io.talvilia.android.editProduct.origins;

public final class RegionsViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2<String> {
  @Override
  public String get() {
    return provideKey();
  }

  /**
   * Recomputed through ph.b_2.d on every call. InstanceHolder lazily creates one shared factory.
   */
  public static String provideKey() {
    return ph.b_2.d(RegionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RegionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
