/*
 * Provider that builds a new ProductContentViewModel on each get, taking a CategoryRepository from
 * the injected provider at that moment. newInstance lets callers build one directly from a
 * repository they already hold.
 */
package io.talvilia.android.editProduct.content;

import app.presentation.CategoryRepository;

public final class ProductContentViewModel_Factory implements javax.inject.Provider {
  private javax.inject.Provider<CategoryRepository> categoryRepositoryProvider;

  public ProductContentViewModel_Factory(
      javax.inject.Provider<CategoryRepository> categoryRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public ProductContentViewModel get() {
    return newInstance(categoryRepositoryProvider.get());
  }

  public static ProductContentViewModel newInstance(CategoryRepository categoryRepository) {
    return new ProductContentViewModel(categoryRepository);
  }
}
