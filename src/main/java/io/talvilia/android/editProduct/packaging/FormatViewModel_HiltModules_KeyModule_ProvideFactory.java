package io.talvilia.android.editProduct.packaging;

public final class FormatViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2 {
  public FormatViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    // get() routes through the static provide(), so both give the same key.
    return provide();
  }

  public static String provide() {
    // The value always originates from KeyModule.provide().
    return ph.b_2.d(FormatViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FormatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FormatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
