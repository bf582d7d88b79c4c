/*
 * Groups two nested classes, each with a private constructor, so neither can be created.
 */
package io.talvilia.android.editProduct.packaging;

public final class SortingInstructionPicViewModel_HiltModules {
  private SortingInstructionPicViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the fully qualified SortingInstructionPicViewModel class name as a fixed string key.
     */
    public static String provide() {
      return "io.talvilia.android.editProduct.packaging.SortingInstructionPicViewModel";
    }
  }
}
