package io.talvilia.android.network;

import inject.Provider;
import checks.ClassNameHasher;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideMapKitApiServiceFactory implements Provider {
    public static MapKitJsService createMapKitApiService(Retrofit retrofit) {
        return ClassNameHasher.checkNotNull(NetworkModule.INSTANCE.provideMapKitApiService(retrofit));
    }

    private Provider<Retrofit> retrofitProvider;

    @Override
    public MapKitJsService get() {
        // The Retrofit is resolved anew on each get() before the service is built.
        return createMapKitApiService(retrofitProvider.get());
    }
}
