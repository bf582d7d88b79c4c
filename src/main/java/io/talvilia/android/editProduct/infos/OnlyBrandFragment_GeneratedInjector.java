/*
 * Inject hook that Hilt_OnlyBrandFragment calls on its component object.
 */
package io.talvilia.android.editProduct.infos;

public interface OnlyBrandFragment_GeneratedInjector {
  void inject(OnlyBrandFragment onlyBrandFragment);
}
