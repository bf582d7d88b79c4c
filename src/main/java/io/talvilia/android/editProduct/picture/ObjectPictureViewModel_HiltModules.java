/*
 * Holds the Hilt module classes for ObjectPictureViewModel. KeyModule returns the view model's
 * fully qualified class name as its key string, and private constructors keep each holder from
 * being instantiated.
 */
package io.talvilia.android.editProduct.picture;

public final class ObjectPictureViewModel_HiltModules {
  private ObjectPictureViewModel_HiltModules() {}

  public static abstract class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String getViewModelKey() {
      return "io.talvilia.android.editProduct.picture.ObjectPictureViewModel";
    }
  }
}
