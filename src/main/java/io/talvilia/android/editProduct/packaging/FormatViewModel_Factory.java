/*
 * Builds FormatViewModel objects from two providers, one for a CategoryRepository and one for a
 * ReferenceDataRepository. Each provider is read once per get() and the results are passed through
 * newInstance to the constructor.
 */
package io.talvilia.android.editProduct.packaging;

import app.presentation.CategoryRepository;
import app.presentation.ReferenceDataRepository;
import javax.inject.Provider;

public final class FormatViewModel_Factory implements Provider {
  private Provider<CategoryRepository> categoryRepositoryProvider;

  private Provider<ReferenceDataRepository> environmentRepositoryProvider;

  public FormatViewModel_Factory(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ReferenceDataRepository> environmentRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.environmentRepositoryProvider = environmentRepositoryProvider;
  }

  /**
   * Arguments follow the constructor's order: the category repository first, then the reference
   * data repository. Both providers are asked on every call, so each call yields a new view model.
   */
  @Override
  public FormatViewModel get() {
    return newInstance(
        categoryRepositoryProvider.get(), environmentRepositoryProvider.get());
  }

  /**
   * Proxies {@link FormatViewModel#FormatViewModel(CategoryRepository, ReferenceDataRepository)}.
   */
  public static FormatViewModel newInstance(
      CategoryRepository categoryRepository, ReferenceDataRepository environmentRepository) {
    return new FormatViewModel(categoryRepository, environmentRepository);
  }
}
