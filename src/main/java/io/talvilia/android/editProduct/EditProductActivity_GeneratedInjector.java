/*
 * Component entry point that performs member injection into an EditProductActivity.
 */
package io.talvilia.android.editProduct;

public interface EditProductActivity_GeneratedInjector {
  void inject(EditProductActivity editProductActivity);
}
