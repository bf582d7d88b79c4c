package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import backend.BackendService2;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideNewBackendServiceFactory implements Provider<BackendService2> {
  private Provider<Retrofit> retrofitProvider;

  @Override
  public BackendService2 get() {
    return createNewBackendService(retrofitProvider.get());
  }

  /**
   * Static so the service can be built from a Retrofit instance without creating this factory.
   */
  public static BackendService2 createNewBackendService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNewBackendService(retrofit));
  }
}
