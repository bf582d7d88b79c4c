package io.talvilia.android.network;

import inject.Provider;
import checks.ClassNameHasher;
import converter.GsonConverterFactory;

/**
 * Each get() asks NetworkModule again; the holder lets the JVM create the single factory lazily on
 * first access.
 */
public final class NetworkModule_ProvideGsonFactoryFactory implements Provider {
    public static GsonConverterFactory createGson() {
        return ClassNameHasher.checkNotNull(NetworkModule.INSTANCE.provideGsonFactory());
    }

    @Override
    public GsonConverterFactory get() {
        return createGson();
    }

    private static final class InstanceHolder {
        private static final NetworkModule_ProvideGsonFactoryFactory INSTANCE = new NetworkModule_ProvideGsonFactoryFactory();
    }
}
