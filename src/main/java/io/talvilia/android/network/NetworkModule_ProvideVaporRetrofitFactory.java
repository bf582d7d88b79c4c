/*
 * Builds a second Retrofit through NetworkModule.provideVaporRetrofit. It takes the same two
 * inputs as NetworkModule_ProvideRetrofitFactory, pulled from their providers on each get() call,
 * but goes through a different module method. A null result from the module is turned into a
 * NullPointerException.
 */
package io.talvilia.android.network;

import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideVaporRetrofitFactory implements Provider<Retrofit> {
  private Provider<GsonConverterFactory> gsonFactoryProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideVaporRetrofitFactory(Provider<GsonConverterFactory> gsonFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.gsonFactoryProvider = gsonFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are resolved on every get(), and nothing is held between calls.
    return vaporRetrofit(gsonFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Use this entry point when the converter factory and client are already at hand; the argument
   * order matches the module method.
   */
  public static Retrofit vaporRetrofit(GsonConverterFactory gsonFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVaporRetrofit(gsonFactory, okHttpClient));
  }
}
