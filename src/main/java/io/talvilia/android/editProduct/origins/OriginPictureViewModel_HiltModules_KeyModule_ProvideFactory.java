package io.talvilia.android.editProduct.origins;

public final class OriginPictureViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2<String> {
  @Override
  public String get() {
    return provideKey();
  }

  /**
   * Recomputed through ph.b_2.d on every call. InstanceHolder creates the single shared factory on
   * first access.
   */
  public static String provideKey() {
    return ph.b_2.d(OriginPictureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OriginPictureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OriginPictureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
