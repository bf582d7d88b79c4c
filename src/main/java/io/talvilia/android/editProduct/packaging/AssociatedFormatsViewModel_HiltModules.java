/*
 * Holds two nested classes that cannot be created, because their constructors are private.
 */
package io.talvilia.android.editProduct.packaging;

public final class AssociatedFormatsViewModel_HiltModules {
  private AssociatedFormatsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key is the AssociatedFormatsViewModel class name as a constant string.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.packaging.AssociatedFormatsViewModel";
    }
  }
}
