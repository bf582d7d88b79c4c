/*
 * Hilt_AddPackagingMaterialActivity casts its component to this type to inject an
 * AddPackagingMaterialActivity.
 */
package io.talvilia.android.editProduct.packaging;

public interface AddPackagingMaterialActivity_GeneratedInjector {
  void inject(io.talvilia.android.editProduct.packaging.AddPackagingMaterialActivity addPackagingMaterialActivity);
}
