/*
 * Holds the Hilt module shells for ProductInfoViewModel, with private constructors so none is
 * instantiated.
 */
package io.talvilia.android.editProduct.infos;

public final class ProductInfoViewModel_HiltModules {
  private ProductInfoViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The view model's fully qualified class name is its key string.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.infos.ProductInfoViewModel";
    }
  }
}
