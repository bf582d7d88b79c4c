/*
 * Inject hook that Hilt_ProductInfoFragment calls on its component object.
 */
package io.talvilia.android.editProduct.infos;

public interface ProductInfoFragment_GeneratedInjector {
  void inject(ProductInfoFragment productInfoFragment);
}
