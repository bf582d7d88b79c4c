/*
 * Dagger factory for ProductHasRecommendationUseCase. Its only dependency is the recommendations
 * repository, which it passes to UseCaseModule.createRecommendationsHelper.
 */
package io.talvilia.android.network;

import dagger.internal.Preconditions;
import io.talvilia.android.Help.ProductHasRecommendationUseCase;
import javax.inject.Provider;
import recommendation.RecommendationsRepository;

public final class UseCaseModule_ProvideProductHasRecommendationUseCaseFactory
    implements
        Provider<ProductHasRecommendationUseCase> {
  private Provider<RecommendationsRepository> recommendationsRepositoryProvider;

  public UseCaseModule_ProvideProductHasRecommendationUseCaseFactory(
      Provider<RecommendationsRepository> recommendationsRepositoryProvider) {
    this.recommendationsRepositoryProvider = recommendationsRepositoryProvider;
  }

  @Override
  public ProductHasRecommendationUseCase get() {
    return create(recommendationsRepositoryProvider.get());
  }

  public static ProductHasRecommendationUseCase create(
      RecommendationsRepository recommendationsRepository) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        UseCaseModule.INSTANCE.createRecommendationsHelper(recommendationsRepository));
  }
}
