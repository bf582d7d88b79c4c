package io.talvilia.android.editProduct.origins;

/**
 * Each get() builds a new OriginPictureViewModel from the two repositories, in constructor order.
 */
public final class OriginPictureViewModel_Factory implements gk.a_2<OriginPictureViewModel> {
  private gk.a_2<RegionMatchingRepository> regionMatchingRepositoryProvider;

  private gk.a_2<OriginRepository> originRepositoryProvider;

  @Override
  public OriginPictureViewModel get() {
    return newInstance(regionMatchingRepositoryProvider.get(), originRepositoryProvider.get());
  }

  public static OriginPictureViewModel newInstance(RegionMatchingRepository regionMatchingRepository,
      OriginRepository originRepository) {
    return new OriginPictureViewModel(regionMatchingRepository, originRepository);
  }
}
