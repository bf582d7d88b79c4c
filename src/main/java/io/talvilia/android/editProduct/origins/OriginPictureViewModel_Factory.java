/*
 * Provider that builds an OriginPictureViewModel from a RegionMatchingRepository and an
 * OriginRepository, each taken from its own provider.
 */
package io.talvilia.android.editProduct.origins;

import javax.inject.Provider;

public final class OriginPictureViewModel_Factory implements Provider<OriginPictureViewModel> {
  private Provider<RegionMatchingRepository> regionMatchingRepositoryProvider;

  private Provider<OriginRepository> originRepositoryProvider;

  public OriginPictureViewModel_Factory(
      Provider<RegionMatchingRepository> regionMatchingRepositoryProvider,
      Provider<OriginRepository> originRepositoryProvider) {
    this.regionMatchingRepositoryProvider = regionMatchingRepositoryProvider;
    this.originRepositoryProvider = originRepositoryProvider;
  }

  @Override
  public OriginPictureViewModel get() {
    // Each call first gets the region matching repository, then the origin repository, and builds
    // a new view model; nothing is cached between calls.
    return newInstance(regionMatchingRepositoryProvider.get(), originRepositoryProvider.get());
  }

  public static OriginPictureViewModel newInstance(RegionMatchingRepository regionMatchingRepository,
      OriginRepository originRepository) {
    // This can also be called directly when both repositories are already at hand, skipping the
    // providers.
    return new OriginPictureViewModel(regionMatchingRepository, originRepository);
  }
}
