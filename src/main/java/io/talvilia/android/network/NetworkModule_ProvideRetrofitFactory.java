/*
 * Builds a Retrofit through NetworkModule from a GsonConverterFactory and an OkHttpClient, pulling
 * both from their providers on each get() call. The static retrofit method does the same for
 * callers that already hold the two objects. A null result from the module is turned into a
 * NullPointerException.
 */
package io.talvilia.android.network;

import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private Provider<GsonConverterFactory> gsonFactoryProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitFactory(
      Provider<GsonConverterFactory> gsonFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.gsonFactoryProvider = gsonFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on every call, so this factory keeps no state of its own between
    // calls.
    return retrofit(gsonFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Arguments are passed to the module in the same order: the converter factory first, then the
   * client.
   */
  public static Retrofit retrofit(GsonConverterFactory gsonFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGoodtoucanRetrofit(gsonFactory, okHttpClient));
  }
}
