/*
 * Hilt_PackagingFragment casts its component to this type to inject a PackagingFragment.
 */
package io.talvilia.android.editProduct.packaging;

public interface PackagingFragment_GeneratedInjector {
  void inject(io.talvilia.android.editProduct.packaging.PackagingFragment packagingFragment);
}
