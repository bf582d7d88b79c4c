package io.talvilia.android.network;

import distributor.DistributorRepository;
import recommendation.RecommendationsRepository;
import app.recommendations.RecommendationsService;
import repository.UserRepository;
import utilsservice.UtilsService;

public final class RepositoryModule_ProvideRecommendationsRepositoryFactory implements gk.a_2<RecommendationsRepository> {
  private gk.a_2<RecommendationsService> recommendationsServiceProvider;

  private gk.a_2<UtilsService> utilsServiceProvider;

  private gk.a_2<UserRepository> userRepositoryProvider;

  private gk.a_2<DistributorRepository> distributorRepositoryProvider;

  @Override
  public RecommendationsRepository get() {
    return recommendationsRepository(recommendationsServiceProvider.get(), utilsServiceProvider.get(), userRepositoryProvider.get(), distributorRepositoryProvider.get());
  }

  /**
   * Four dependencies are passed positionally to provideRecommendationsRepository. get() reads all
   * four providers on every call, so reordering parameters here needs the same change in get() and
   * in the module call.
   */
  public static RecommendationsRepository recommendationsRepository(
      RecommendationsService recommendationsService, UtilsService utilsService,
      UserRepository userRepository, DistributorRepository distributorRepository) {
    return ph.b_2.d(RepositoryModule.INSTANCE.provideRecommendationsRepository(recommendationsService, utilsService, userRepository, distributorRepository));
  }
}
