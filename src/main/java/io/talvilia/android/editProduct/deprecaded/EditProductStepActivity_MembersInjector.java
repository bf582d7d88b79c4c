/*
 * Assigns the product and category repositories straight into an EditProductStepActivity's fields,
 * which are therefore not private.
 */
package io.talvilia.android.editProduct.deprecaded;

import app.presentation.CategoryRepository;
import app.presentation.ProductRepository;
import javax.inject.Provider;

public final class EditProductStepActivity_MembersInjector {
  private Provider<CategoryRepository> categoryRepositoryProvider;

  private Provider<ProductRepository> productRepositoryProvider;

  /**
   * Called during injection; the instance's field is overwritten with whatever repository is
   * passed.
   */
  public static void injectCategoryRepository(EditProductStepActivity instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectProductRepository(EditProductStepActivity instance,
      ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }
}
