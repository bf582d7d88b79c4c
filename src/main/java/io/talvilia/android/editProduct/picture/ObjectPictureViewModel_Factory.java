/*
 * Supplies ObjectPictureViewModel instances to Dagger: get delegates to the static newInstance,
 * which calls the no-argument constructor, so every call returns a new object.
 */
package io.talvilia.android.editProduct.picture;

public final class ObjectPictureViewModel_Factory implements javax.inject.Provider<ObjectPictureViewModel> {
  @Override
  public ObjectPictureViewModel get() {
    return newInstance();
  }

  public static ObjectPictureViewModel newInstance() {
    return new ObjectPictureViewModel();
  }

  private static final class InstanceHolder {
    private static final ObjectPictureViewModel_Factory INSTANCE = new ObjectPictureViewModel_Factory();
  }
}
