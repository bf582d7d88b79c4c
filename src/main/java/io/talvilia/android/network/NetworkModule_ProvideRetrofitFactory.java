package io.talvilia.android.network;

import retrofit2.Retrofit;
import vn.a0_2;

public final class NetworkModule_ProvideRetrofitFactory implements gk.a_2<Retrofit> {
  private gk.a_2<so.a_2> gsonFactoryProvider;

  private gk.a_2<a0_2> okHttpClientProvider;

  @Override
  public Retrofit get() {
    // Both providers are read on every get(); this factory keeps no Retrofit between calls.
    return retrofit(gsonFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static Retrofit retrofit(so.a_2 gsonFactory, a0_2 okHttpClient) {
    return ph.b_2.d(NetworkModule.INSTANCE.provideRetrofit(gsonFactory, okHttpClient));
  }
}
