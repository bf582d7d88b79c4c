/*
 * Static helper that writes a CategoryRepository straight into a SelectCategoryFragment's
 * categoryRepository field, so that field must be reachable from this package.
 */
package io.talvilia.android.editProduct.category;

import app.presentation.CategoryRepository;

public final class SelectCategoryFragment_MembersInjector {
  private javax.inject.Provider<CategoryRepository> categoryRepositoryProvider;

  public static void injectCategoryRepository(SelectCategoryFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }
}
