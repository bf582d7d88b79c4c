/*
 * Supplies the GsonConverterFactory from NetworkModule.INSTANCE.provideGsonFactory(), and
 * checkNotNullFromProvides throws if that returns null. get() delegates to the static method, so
 * nothing is cached here.
 */
package io.talvilia.android.network;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideGsonFactoryFactory implements Provider {
    public static GsonConverterFactory createGson() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGsonFactory());
    }

    @Override
    public GsonConverterFactory get() {
        return createGson();
    }

    /**
     * Holds one shared factory, created when this holder class is first initialized.
     */
    private static final class InstanceHolder {
        private static final NetworkModule_ProvideGsonFactoryFactory INSTANCE = new NetworkModule_ProvideGsonFactoryFactory();
    }
}
