package io.talvilia.android.network;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideVaporServiceFactory implements gk.a_2<VaporService> {
  private gk.a_2<Retrofit> retrofitProvider;

  @Override
  public VaporService get() {
    // Uses whatever Retrofit its provider returns; nothing in this class ties it to
    // provideVaporRetrofit.
    return vaporService(retrofitProvider.get());
  }

  public static VaporService vaporService(Retrofit retrofit) {
    return ph.b_2.d(NetworkModule.INSTANCE.provideVaporService(retrofit));
  }
}
