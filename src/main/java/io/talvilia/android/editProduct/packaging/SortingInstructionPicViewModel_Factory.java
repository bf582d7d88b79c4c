/*
 * Builds SortingInstructionPicViewModel objects with the no-argument constructor. get() delegates
 * to newInstance, so no dependencies are held and each call returns a new object.
 */
package io.talvilia.android.editProduct.packaging;

import javax.inject.Provider;

public final class SortingInstructionPicViewModel_Factory implements Provider {
  @Override
  public SortingInstructionPicViewModel get() {
    return newInstance();
  }

  public static SortingInstructionPicViewModel newInstance() {
    return new SortingInstructionPicViewModel();
  }

  private static final class InstanceHolder {
    private static final SortingInstructionPicViewModel_Factory INSTANCE = new SortingInstructionPicViewModel_Factory();
  }
}
