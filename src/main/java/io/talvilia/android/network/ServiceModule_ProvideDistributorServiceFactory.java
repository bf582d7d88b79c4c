package io.talvilia.android.network;

import android.content.SharedPreferences;

import distributorservice.DistributorService;

public final class ServiceModule_ProvideDistributorServiceFactory implements gk.a_2<DistributorService> {
  private gk.a_2<SharedPreferences> sharedPreferencesProvider;

  @Override
  public DistributorService get() {
    return distributorService(sharedPreferencesProvider.get());
  }

  /**
   * The DistributorService comes from createPreferencesStore and is built only from the given
   * SharedPreferences.
   */
  public static DistributorService distributorService(SharedPreferences sharedPreferences) {
    return ph.b_2.d(ServiceModule.INSTANCE.createPreferencesStore(sharedPreferences));
  }
}
