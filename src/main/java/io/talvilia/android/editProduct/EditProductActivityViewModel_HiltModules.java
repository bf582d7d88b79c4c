/*
 * Holds Hilt module shells for the edit product view model: an empty abstract BindsModule, and a
 * KeyModule whose provide returns the view model's fully qualified class name.
 */
package io.talvilia.android.editProduct;

public final class EditProductActivityViewModel_HiltModules {
  private EditProductActivityViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "io.talvilia.android.editProduct.EditProductActivityViewModel";
    }
  }
}
