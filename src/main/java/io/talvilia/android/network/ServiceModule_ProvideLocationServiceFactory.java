/*
 * Supplies a LocationService: get() fetches a Context from the injected provider and passes it to
 * the static provideLocationService, which delegates to ServiceModule.INSTANCE.
 */
package io.talvilia.android.network;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import service.LocationService;

public final class ServiceModule_ProvideLocationServiceFactory implements Provider {
    private Provider<Context> appContextProvider;

    public ServiceModule_ProvideLocationServiceFactory(Provider<Context> appContextProvider) {
        this.appContextProvider = appContextProvider;
    }

    @Override
    public LocationService get() {
        return provideLocationService(
            appContextProvider.get());
    }

    public static LocationService provideLocationService(Context appContext) {
        // A null from the module fails here through Preconditions with an exception, so it never
        // reaches callers.
        return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideLocationService(appContext));
    }
}
