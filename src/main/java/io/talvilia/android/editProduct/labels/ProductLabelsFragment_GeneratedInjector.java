/*
 * Entry point that Hilt_ProductLabelsFragment.injectIfNeeded calls to inject the fragment's
 * members.
 */
package io.talvilia.android.editProduct.labels;

public interface ProductLabelsFragment_GeneratedInjector {
  void injectProductLabelsFragment(ProductLabelsFragment productLabelsFragment);
}
