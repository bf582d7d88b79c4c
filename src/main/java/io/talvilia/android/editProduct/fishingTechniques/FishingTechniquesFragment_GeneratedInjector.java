/*
 * Inject hook that Hilt_FishingTechniquesFragment calls on its component object.
 */
package io.talvilia.android.editProduct.fishingTechniques;

public interface FishingTechniquesFragment_GeneratedInjector {
  void inject(FishingTechniquesFragment fishingTechniquesFragment);
}
