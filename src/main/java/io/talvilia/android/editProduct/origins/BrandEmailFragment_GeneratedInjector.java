package io.talvilia.android.editProduct.origins;

/**
 * The fragment component implements this, as it does for every fragment of the edit flow.
 */
public interface BrandEmailFragment_GeneratedInjector {
  void inject(BrandEmailFragment brandEmailFragment);
}
