/*
 * Supplies a MetadataBackendService built by NetworkModule.provideNewBackendService from a
 * Retrofit that is taken from retrofitProvider on each get() call. Dagger's
 * checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import backend.MetadataBackendService;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideNewBackendServiceFactory implements Provider<MetadataBackendService> {
  private Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNewBackendServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MetadataBackendService get() {
    return createNewBackendService(retrofitProvider.get());
  }

  /**
   * Lets callers that already hold a Retrofit build the service directly, without going through a
   * provider.
   */
  public static MetadataBackendService createNewBackendService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNewBackendService(retrofit));
  }
}
