package io.talvilia.android.editProduct.origins;

/**
 * Each get() builds a new IngredientRepository; newInstance builds one directly from a client.
 */
public final class IngredientRepository_Factory implements gk.a_2<IngredientRepository> {
  private gk.a_2<com.algolia.search.saas.d_2> algoliaClientProvider;

  @Override
  public IngredientRepository get() {
    return newInstance(algoliaClientProvider.get());
  }

  public static IngredientRepository newInstance(com.algolia.search.saas.d_2 algoliaClient) {
    return new IngredientRepository(algoliaClient);
  }
}
