/*
 * Supplies a MapKitJsService. On each get() it takes a Retrofit from the injected provider and
 * hands it to NetworkModule.INSTANCE.provideMapKitApiService, and checkNotNullFromProvides throws
 * if the result is null.
 */
package io.talvilia.android.network;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideMapKitApiServiceFactory implements Provider {
    public static MapKitJsService createMapKitApiService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMapKitApiService(retrofit));
    }

    /**
     * Asked for a Retrofit on every get(). Nothing in this class ties it to the MapKit-specific
     * Retrofit, so the binding decides which instance arrives.
     */
    private Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideMapKitApiServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MapKitJsService get() {
        return createMapKitApiService(retrofitProvider.get());
    }
}
