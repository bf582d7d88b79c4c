/*
 * Builds the RecommendationsRepository through RepositoryModule.provideRecommendationsRepository
 * from four dependencies: the RecommendationsService, the UtilsService, the UserRepository and the
 * DistributorRepository. Each comes from its own provider when get() runs, so building this
 * repository also resolves the user and distributor repositories. Dagger's check rejects a null
 * module result with a NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import distributor.DistributorRepository;
import recommendation.RecommendationsRepository;
import app.recommendations.RecommendationsService;
import repository.UserRepository;
import utils.UtilsService;

public final class RepositoryModule_ProvideRecommendationsRepositoryFactory implements Provider<RecommendationsRepository> {
  private Provider<RecommendationsService> recommendationsServiceProvider;

  private Provider<UtilsService> utilsServiceProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<DistributorRepository> distributorRepositoryProvider;

  public RepositoryModule_ProvideRecommendationsRepositoryFactory(
      Provider<RecommendationsService> recommendationsServiceProvider,
      Provider<UtilsService> utilsServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DistributorRepository> distributorRepositoryProvider) {
    this.recommendationsServiceProvider = recommendationsServiceProvider;
    this.utilsServiceProvider = utilsServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
  }

  @Override
  public RecommendationsRepository get() {
    // Providers are queried in argument order on every call; this factory keeps none of the
    // results.
    return recommendationsRepository(recommendationsServiceProvider.get(), utilsServiceProvider.get(), userRepositoryProvider.get(), distributorRepositoryProvider.get());
  }

  /**
   * The parameter order is service, utils, user, then distributor, the same order the module
   * method expects.
   */
  public static RecommendationsRepository recommendationsRepository(
      RecommendationsService recommendationsService, UtilsService utilsService,
      UserRepository userRepository, DistributorRepository distributorRepository) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideRecommendationsRepository(recommendationsService, utilsService, userRepository, distributorRepository));
  }
}
