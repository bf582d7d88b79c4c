/*
 * Hilt_FormatSelectionFragment casts its component to this type to inject a
 * FormatSelectionFragment.
 */
package io.talvilia.android.editProduct.packaging;

public interface FormatSelectionFragment_GeneratedInjector {
  void inject(io.talvilia.android.editProduct.packaging.FormatSelectionFragment formatSelectionFragment);
}
