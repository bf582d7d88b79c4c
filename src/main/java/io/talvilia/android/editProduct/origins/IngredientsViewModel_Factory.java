/*
 * Provider that builds an IngredientsViewModel from an IngredientRepository and a
 * SavedStateHandle, each taken from its own provider.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.SavedStateHandle;
import javax.inject.Provider;

public final class IngredientsViewModel_Factory implements Provider<IngredientsViewModel> {
  private Provider<IngredientRepository> repositoryProvider;

  private Provider<SavedStateHandle> savedStateHandleProvider;

  public IngredientsViewModel_Factory(
      Provider<IngredientRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public IngredientsViewModel get() {
    // Each call first gets the repository, then the saved state handle, and builds a new view
    // model; nothing is cached between calls.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static IngredientsViewModel newInstance(IngredientRepository repository,
      SavedStateHandle savedStateHandle) {
    // This can also be called directly when both dependencies are already at hand.
    return new IngredientsViewModel(repository, savedStateHandle);
  }
}
