package io.talvilia.android.editProduct.origins;

/**
 * Hilt_AddFoodOriginActivity casts its component to this type, so the component must implement it.
 */
public interface AddFoodOriginActivity_GeneratedInjector {
  void injectActivity(AddFoodOriginActivity addFoodOriginActivity);
}
