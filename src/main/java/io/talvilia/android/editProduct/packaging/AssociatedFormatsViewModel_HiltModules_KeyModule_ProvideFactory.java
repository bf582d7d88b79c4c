package io.talvilia.android.editProduct.packaging;

public final class AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory implements gk.a_2 {
  public AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    // get() defers to the static provide(), so both paths yield the same key string.
    return provide();
  }

  public static String provide() {
    // The key is read from KeyModule.provide() on each call.
    return ph.b_2.d(AssociatedFormatsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssociatedFormatsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
