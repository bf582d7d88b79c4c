/*
 * Holds two nested classes that cannot be created, because their constructors are private.
 */
package io.talvilia.android.editProduct.packaging;

public final class MaterialViewModel_HiltModules {
  private MaterialViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the MaterialViewModel class name as a constant string key.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.packaging.MaterialViewModel";
    }
  }
}
