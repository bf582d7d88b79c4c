package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.SavedStateHandle;

/**
 * Each get() pulls fresh values from both fields and returns a new IngredientsViewModel.
 */
public final class IngredientsViewModel_Factory implements gk.a_2<IngredientsViewModel> {
  private gk.a_2<IngredientRepository> repositoryProvider;

  private gk.a_2<SavedStateHandle> savedStateHandleProvider;

  @Override
  public IngredientsViewModel get() {
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static IngredientsViewModel newInstance(IngredientRepository repository,
      SavedStateHandle savedStateHandle) {
    return new IngredientsViewModel(repository, savedStateHandle);
  }
}
