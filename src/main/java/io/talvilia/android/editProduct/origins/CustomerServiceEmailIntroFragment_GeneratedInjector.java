package io.talvilia.android.editProduct.origins;

/**
 * Hilt_CustomerServiceEmailIntroFragment casts its component to this type, so the component must implement it.
 */
public interface CustomerServiceEmailIntroFragment_GeneratedInjector {
  void inject(CustomerServiceEmailIntroFragment customerServiceEmailIntroFragment);
}
