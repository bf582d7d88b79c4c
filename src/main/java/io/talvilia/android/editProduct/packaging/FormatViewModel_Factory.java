package io.talvilia.android.editProduct.packaging;

import app.presentation.CategoryRepository;
import app.presentation.ReferenceDataRepository;

public final class FormatViewModel_Factory implements gk.a_2 {
  private gk.a_2<CategoryRepository> categoryRepositoryProvider;

  private gk.a_2<ReferenceDataRepository> environmentRepositoryProvider;

  @Override
  public FormatViewModel get() {
    // The argument order matches the constructor: category repository first, then the
    // reference-data one. The two types differ, so a swap does not compile.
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
