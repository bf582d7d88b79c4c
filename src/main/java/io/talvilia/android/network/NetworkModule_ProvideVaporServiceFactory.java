/*
 * Supplies a VaporService from NetworkModule.provideVaporService, using a Retrofit taken from
 * retrofitProvider on each get() call. The result passes Dagger's null check, so a null service
 * from the module becomes a NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideVaporServiceFactory implements Provider<VaporService> {
  private Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVaporServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VaporService get() {
    // Whichever Retrofit the provider returns is the one the service is built on.
    return vaporService(retrofitProvider.get());
  }

  public static VaporService vaporService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVaporService(retrofit));
  }
}
