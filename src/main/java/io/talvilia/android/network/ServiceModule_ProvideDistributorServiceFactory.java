/*
 * Builds the DistributorService through ServiceModule.createPreferencesStore from the
 * SharedPreferences supplied by sharedPreferencesProvider on each get() call. A null service from
 * the module is rejected with a NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.content.SharedPreferences;

import distributor.DistributorService;

public final class ServiceModule_ProvideDistributorServiceFactory implements Provider<DistributorService> {
  private Provider<SharedPreferences> sharedPreferencesProvider;

  public ServiceModule_ProvideDistributorServiceFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DistributorService get() {
    return distributorService(sharedPreferencesProvider.get());
  }

  /**
   * Callers already holding SharedPreferences can build the service directly; the module method is
   * called anew each time.
   */
  public static DistributorService distributorService(SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.createPreferencesStore(sharedPreferences));
  }
}
