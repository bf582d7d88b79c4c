package io.talvilia.android.network;

import backend.BackendService;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideNewBackendServiceFactory implements gk.a_2<BackendService> {
  private gk.a_2<Retrofit> retrofitProvider;

  @Override
  public BackendService get() {
    return createNewBackendService(retrofitProvider.get());
  }

  /**
   * Static so the service can be built from a Retrofit instance without creating this factory.
   */
  public static BackendService createNewBackendService(Retrofit retrofit) {
    return ph.b_2.d(NetworkModule.INSTANCE.provideNewBackendService(retrofit));
  }
}
