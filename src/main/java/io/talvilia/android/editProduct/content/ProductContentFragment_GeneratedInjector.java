/*
 * Contract through which the generated component injects a ProductContentFragment's members.
 */
package io.talvilia.android.editProduct.content;

public interface ProductContentFragment_GeneratedInjector {
  void injectFragment(ProductContentFragment productContentFragment);
}
