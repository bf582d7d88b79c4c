package io.talvilia.android.network;

import distributor.DistributorRepository;
import distributorservice.DistributorService;

public final class RepositoryModule_ProvideDistributorRepositoryFactory implements gk.a_2<DistributorRepository> {
  private gk.a_2<DistributorService> distributorServiceProvider;

  @Override
  public DistributorRepository get() {
    return distributorRepository(distributorServiceProvider.get());
  }

  public static DistributorRepository distributorRepository(
      DistributorService distributorService) {
    // Static so the repository can be built from a DistributorService without creating this
    // factory.
    return ph.b_2.d(RepositoryModule.INSTANCE.provideDistributorRepository(distributorService));
  }
}
