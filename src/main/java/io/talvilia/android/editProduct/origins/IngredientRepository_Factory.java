/*
 * Provider that builds a new IngredientRepository on each get call, taking the Algolia client from
 * its own provider at that moment.
 */
package io.talvilia.android.editProduct.origins;

import javax.inject.Provider;

public final class IngredientRepository_Factory implements Provider<IngredientRepository> {
  private Provider<com.algolia.search.saas.Client> algoliaClientProvider;

  public IngredientRepository_Factory(
      Provider<com.algolia.search.saas.Client> algoliaClientProvider) {
    this.algoliaClientProvider = algoliaClientProvider;
  }

  @Override
  public IngredientRepository get() {
    // No repository is cached, so each call returns a separate instance.
    return newInstance(algoliaClientProvider.get());
  }

  public static IngredientRepository newInstance(com.algolia.search.saas.Client algoliaClient) {
    // This can also be called directly with a client, skipping the provider.
    return new IngredientRepository(algoliaClient);
  }
}
