/*
 * Dagger factory for GetNextRecommendationBatchUseCase. It takes a product repository, a
 * recommendations repository and a scan log repository from providers and passes them to
 * UseCaseModule.createProductUseCase. The static create allows the use case to be built directly
 * from three ready instances.
 */
package io.talvilia.android.network;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presentation.ProductRepository;
import app.switchtab.GetNextRecommendationBatchUseCase;
import recommendation.RecommendationsRepository;
import app.scanlog.ScanLogRepository;

/**
 * Nothing is stored except the three providers, so each get() may build a new use case.
 */
public final class UseCaseModule_ProvideGetNextRecommendationBatchUseCaseFactory
    implements
        Provider<GetNextRecommendationBatchUseCase> {
  private Provider<ProductRepository> productRepositoryProvider;

  private Provider<RecommendationsRepository> recommendationsRepositoryProvider;

  private Provider<ScanLogRepository> scanLogRepositoryProvider;

  public UseCaseModule_ProvideGetNextRecommendationBatchUseCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<RecommendationsRepository> recommendationsRepositoryProvider,
      Provider<ScanLogRepository> scanLogRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.recommendationsRepositoryProvider = recommendationsRepositoryProvider;
    this.scanLogRepositoryProvider = scanLogRepositoryProvider;
  }

  @Override
  public GetNextRecommendationBatchUseCase get() {
    // The repositories are requested in the module's parameter order: product, recommendations,
    // then scan log.
    return create(
        productRepositoryProvider.get(),
        recommendationsRepositoryProvider.get(),
        scanLogRepositoryProvider.get());
  }

  public static GetNextRecommendationBatchUseCase create(
      ProductRepository productRepository,
      RecommendationsRepository recommendationsRepository,
      ScanLogRepository scanLogRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection never receives a null use case.
    return Preconditions.checkNotNullFromProvides(
        UseCaseModule.INSTANCE.createProductUseCase(
            productRepository, recommendationsRepository, scanLogRepository));
  }
}
