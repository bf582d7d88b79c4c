/*
 * Builds the DistributorRepository through RepositoryModule.provideDistributorRepository from a
 * DistributorService taken from its provider. Dagger's check turns a null module result into a
 * NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import distributor.DistributorRepository;
import distributor.DistributorService;

public final class RepositoryModule_ProvideDistributorRepositoryFactory implements Provider<DistributorRepository> {
  private Provider<DistributorService> distributorServiceProvider;

  public RepositoryModule_ProvideDistributorRepositoryFactory(
      Provider<DistributorService> distributorServiceProvider) {
    this.distributorServiceProvider = distributorServiceProvider;
  }

  @Override
  public DistributorRepository get() {
    // The service is fetched from the provider on every call, and the module method is invoked
    // again each time.
    return distributorRepository(distributorServiceProvider.get());
  }

  public static DistributorRepository distributorRepository(
      DistributorService distributorService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideDistributorRepository(distributorService));
  }
}
