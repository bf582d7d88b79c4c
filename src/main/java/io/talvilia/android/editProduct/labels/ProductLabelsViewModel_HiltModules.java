/*
 * Holds the module classes for ProductLabelsViewModel, and KeyModule supplies its key.
 */
package io.talvilia.android.editProduct.labels;

public final class ProductLabelsViewModel_HiltModules {
  private ProductLabelsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key is the view model's fully qualified class name.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.labels.ProductLabelsViewModel";
    }
  }
}
