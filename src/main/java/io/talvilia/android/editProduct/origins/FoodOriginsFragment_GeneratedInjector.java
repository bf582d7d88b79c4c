package io.talvilia.android.editProduct.origins;

/**
 * Hilt_FoodOriginsFragment casts its component to this type, so the component must implement it.
 */
public interface FoodOriginsFragment_GeneratedInjector {
  void inject(FoodOriginsFragment foodOriginsFragment);
}
