/*
 * Groups two nested classes whose private constructors prevent creating them.
 */
package io.talvilia.android.editProduct.packaging;

public final class PackagingViewModel_HiltModules {
  private PackagingViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Gives the PackagingViewModel class name as a fixed string key.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.packaging.PackagingViewModel";
    }
  }
}
