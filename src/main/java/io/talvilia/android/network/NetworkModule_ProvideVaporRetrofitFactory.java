package io.talvilia.android.network;

import retrofit2.Retrofit;
import vn.a0_2;

public final class NetworkModule_ProvideVaporRetrofitFactory implements gk.a_2<Retrofit> {
  private gk.a_2<so.a_2> gsonFactoryProvider;

  private gk.a_2<a0_2> okHttpClientProvider;

  @Override
  public Retrofit get() {
    return vaporRetrofit(gsonFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Same inputs as NetworkModule_ProvideRetrofitFactory, but routed to provideVaporRetrofit, so
   * the two Retrofit instances come from different module methods.
   */
  public static Retrofit vaporRetrofit(so.a_2 gsonFactory, a0_2 okHttpClient) {
    return ph.b_2.d(NetworkModule.INSTANCE.provideVaporRetrofit(gsonFactory, okHttpClient));
  }
}
