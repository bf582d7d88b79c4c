/*
 * Dagger factory for GetRecommendedProductForAProductUseCase. It feeds a product repository and a
 * recommendations repository to UseCaseModule.createRecommendationsUseCase.
 */
package io.talvilia.android.network;

import dagger.internal.Preconditions;
import io.talvilia.android.Reco.GetRecommendedProductForAProductUseCase;
import javax.inject.Provider;
import app.presentation.ProductRepository;
import recommendation.RecommendationsRepository;

public final class UseCaseModule_ProvideGetRecommendedProductForAProductUseCaseFactory
    implements
        Provider<GetRecommendedProductForAProductUseCase> {
  private Provider<ProductRepository> productRepositoryProvider;

  private Provider<RecommendationsRepository> recommendationsRepositoryProvider;

  public UseCaseModule_ProvideGetRecommendedProductForAProductUseCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<RecommendationsRepository> recommendationsRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.recommendationsRepositoryProvider = recommendationsRepositoryProvider;
  }

  @Override
  public GetRecommendedProductForAProductUseCase get() {
    // Both providers are queried on every call, product repository first, so scoping is decided by
    // them.
    return create(productRepositoryProvider.get(), recommendationsRepositoryProvider.get());
  }

  public static GetRecommendedProductForAProductUseCase create(
      ProductRepository productRepository,
      RecommendationsRepository recommendationsRepository) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        UseCaseModule.INSTANCE.createRecommendationsUseCase(
            productRepository, recommendationsRepository));
  }
}
