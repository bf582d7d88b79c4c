package io.talvilia.android.editProduct.origins;

/**
 * Hilt_FishTypeActivity casts its component to this type, so the component must implement it.
 */
public interface FishTypeActivity_GeneratedInjector {
  void injectActivity(FishTypeActivity fishTypeActivity);
}
