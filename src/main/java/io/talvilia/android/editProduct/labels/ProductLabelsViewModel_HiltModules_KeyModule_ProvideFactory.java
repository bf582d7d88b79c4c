package io.talvilia.android.editProduct.labels;

public final class ProductLabelsViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // The key passes through ph.b_2.d before it is returned. get delegates here, so both return
    // the same value.
    return ph.b_2.d(ProductLabelsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProductLabelsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductLabelsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
