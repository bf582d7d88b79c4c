/*
 * Holder, never instantiated, of the module classes for ProductContentViewModel; KeyModule
 * supplies the view model's fully qualified class name as its key string.
 */
package io.talvilia.android.editProduct.content;

public final class ProductContentViewModel_HiltModules {
  private ProductContentViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String getViewModelKey() {
      return "io.talvilia.android.editProduct.content.ProductContentViewModel";
    }
  }
}
