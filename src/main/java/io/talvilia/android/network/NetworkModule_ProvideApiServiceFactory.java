/*
 * Supplies a GoodtoucanService. On each get() it takes a Retrofit from the injected provider and
 * passes it to NetworkModule.INSTANCE.provideGoodtoucanService, and checkNotNullFromProvides
 * throws if the result is null.
 */
package io.talvilia.android.network;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiServiceFactory implements Provider {
    public static GoodtoucanService createApiService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGoodtoucanService(retrofit));
    }

    /**
     * Queried on every get(), so whether services share one Retrofit depends on this provider.
     */
    private Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideApiServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GoodtoucanService get() {
        return createApiService(retrofitProvider.get());
    }
}
