/*
 * Hilt_MaterialSelectionFragment casts its component to this type to inject a
 * MaterialSelectionFragment.
 */
package io.talvilia.android.editProduct.packaging;

public interface MaterialSelectionFragment_GeneratedInjector {
  void inject(io.talvilia.android.editProduct.packaging.MaterialSelectionFragment materialSelectionFragment);
}
