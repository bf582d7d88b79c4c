package io.talvilia.android.editProduct.origins;

/**
 * Hilt_FishingAreasActivity casts its component to this type, so the component must implement it.
 */
public interface FishingAreasActivity_GeneratedInjector {
  void injectActivity(FishingAreasActivity fishingAreasActivity);
}
