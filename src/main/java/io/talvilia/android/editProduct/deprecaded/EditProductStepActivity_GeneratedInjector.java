/*
 * Declares the method that fills an EditProductStepActivity's injected fields.
 */
package io.talvilia.android.editProduct.deprecaded;

public interface EditProductStepActivity_GeneratedInjector {
  void inject(EditProductStepActivity editProductStepActivity);
}
