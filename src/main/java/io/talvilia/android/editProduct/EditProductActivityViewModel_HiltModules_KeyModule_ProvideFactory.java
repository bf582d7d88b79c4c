package io.talvilia.android.editProduct;

/**
 * get() and provide() both return the KeyModule key after it passes through ph.b_2.d.
 */
public final class EditProductActivityViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return ph.b_2.d(EditProductActivityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single shared instance is created when InstanceHolder is first used.
   */
  private static final class InstanceHolder {
    private static final EditProductActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditProductActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
