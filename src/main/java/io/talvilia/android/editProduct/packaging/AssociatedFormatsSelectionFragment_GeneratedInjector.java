/*
 * Hilt_AssociatedFormatsSelectionFragment casts its component to this type to inject an
 * AssociatedFormatsSelectionFragment.
 */
package io.talvilia.android.editProduct.packaging;

public interface AssociatedFormatsSelectionFragment_GeneratedInjector {
  void inject(io.talvilia.android.editProduct.packaging.AssociatedFormatsSelectionFragment associatedFormatsSelectionFragment);
}
