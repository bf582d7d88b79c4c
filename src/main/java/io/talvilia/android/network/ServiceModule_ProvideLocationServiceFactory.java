package io.talvilia.android.network;

import android.content.Context;
import checks.NullChecks;
import provider.InstanceProvider;
import service.LocationService;

public final class ServiceModule_ProvideLocationServiceFactory implements InstanceProvider {
    private InstanceProvider<Context> appContextProvider;

    /**
     * Each call asks appContextProvider and the module again, so any instance reuse rests on them.
     */
    @Override
    public LocationService get() {
        return provideLocationService(
            appContextProvider.get());
    }

    public static LocationService provideLocationService(Context appContext) {
        return NullChecks.checkNotNull(ServiceModule.INSTANCE .provideLocationService(appContext));
    }
}
