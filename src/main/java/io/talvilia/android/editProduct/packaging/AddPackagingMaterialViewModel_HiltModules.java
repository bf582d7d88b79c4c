/*
 * Groups two nested classes whose private constructors stop anyone from creating them.
 */
package io.talvilia.android.editProduct.packaging;

public final class AddPackagingMaterialViewModel_HiltModules {
  private AddPackagingMaterialViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the fully qualified AddPackagingMaterialViewModel class name as a fixed string key.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.packaging.AddPackagingMaterialViewModel";
    }
  }
}
