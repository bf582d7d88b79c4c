/*
 * Supplies a LocationRepository on demand: get() pulls a LocationService from the injected
 * provider and hands it to the static provideLocationRepository, which delegates to
 * RepositoryModule.INSTANCE and rejects a null result.
 */
package io.talvilia.android.network;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import repository.LocationRepository;
import service.LocationService;

public final class RepositoryModule_ProvideLocationRepositoryFactory implements Provider {
    private Provider<LocationService> locationServiceProvider;

    public RepositoryModule_ProvideLocationRepositoryFactory(
        Provider<LocationService> locationServiceProvider) {
        this.locationServiceProvider = locationServiceProvider;
    }

    @Override
    public LocationRepository get() {
        // The service is requested from the provider on every call, and this factory caches
        // neither it nor the repository.
        return provideLocationRepository(
            locationServiceProvider.get());
    }

    public static LocationRepository provideLocationRepository(LocationService locationService) {
        // The module's result passes Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideLocationRepository(locationService));
    }
}
