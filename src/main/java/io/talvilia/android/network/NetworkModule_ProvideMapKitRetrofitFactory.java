/*
 * Builds the Retrofit used for MapKit calls by passing a GsonConverterFactory and an OkHttpClient
 * to NetworkModule.INSTANCE.provideMapKitRetrofit, and checkNotNullFromProvides throws if the
 * result is null. Each get() first pulls a fresh value from both injected providers and then
 * builds through the module.
 */
package io.talvilia.android.network;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideMapKitRetrofitFactory implements Provider {
    public static Retrofit createMapKitRetrofit(GsonConverterFactory gsonFactory, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMapKitRetrofit(gsonFactory, okHttpClient));
    }

    /**
     * Source of the JSON converter given to each Retrofit this factory builds.
     */
    private Provider<GsonConverterFactory> gsonFactoryProvider;
    /**
     * Source of the HTTP client given to each Retrofit this factory builds.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    public NetworkModule_ProvideMapKitRetrofitFactory(
        Provider<GsonConverterFactory> gsonFactoryProvider,
        Provider<OkHttpClient> okHttpClientProvider) {
        this.gsonFactoryProvider = gsonFactoryProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        // The converter is requested before the HTTP client, matching the argument order of
        // createMapKitRetrofit.
        return createMapKitRetrofit(gsonFactoryProvider.get(), okHttpClientProvider.get());
    }
}
