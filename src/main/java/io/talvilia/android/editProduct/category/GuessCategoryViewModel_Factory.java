/*
 * Provider that builds a new GuessCategoryViewModel on every get() call. It takes a
 * SavedStateHandle and a CategoryRepository from the two providers given at construction. create
 * wraps the constructor for generated wiring, and newInstance builds the view model from
 * dependencies that are already resolved.
 */
package io.talvilia.android.editProduct.category;

import androidx.lifecycle.SavedStateHandle;

import app.presentation.CategoryRepository;

public final class GuessCategoryViewModel_Factory implements javax.inject.Provider {
  private javax.inject.Provider<SavedStateHandle> savedStateHandleProvider;

  private javax.inject.Provider<CategoryRepository> categoryRepositoryProvider;

  public GuessCategoryViewModel_Factory(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<CategoryRepository> categoryRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  public static GuessCategoryViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<CategoryRepository> categoryRepositoryProvider) {
    return new GuessCategoryViewModel_Factory(savedStateHandleProvider, categoryRepositoryProvider);
  }

  @Override
  public GuessCategoryViewModel get() {
    // Both providers are resolved at call time rather than in the constructor, so each view model
    // receives what the providers supply at that moment.
    return newInstance(savedStateHandleProvider.get(), categoryRepositoryProvider.get());
  }

  public static GuessCategoryViewModel newInstance(SavedStateHandle savedStateHandle,
      CategoryRepository categoryRepository) {
    return new GuessCategoryViewModel(savedStateHandle, categoryRepository);
  }
}
