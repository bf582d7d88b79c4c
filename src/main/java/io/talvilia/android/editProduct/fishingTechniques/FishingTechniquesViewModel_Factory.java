/*
 * Builds a FishingTechniquesViewModel for a dependency provider. Each get call pulls a fresh
 * SavedStateHandle from the injected provider and passes it to the constructor.
 */
package io.talvilia.android.editProduct.fishingTechniques;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

public final class FishingTechniquesViewModel_Factory implements Provider<FishingTechniquesViewModel> {
  private Provider<SavedStateHandle> savedStateHandleProvider;

  public FishingTechniquesViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FishingTechniquesViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  /**
   * Static path for callers that already hold a SavedStateHandle; get delegates here.
   */
  public static FishingTechniquesViewModel newInstance(
      SavedStateHandle savedStateHandle) {
    return new FishingTechniquesViewModel(savedStateHandle);
  }
}
