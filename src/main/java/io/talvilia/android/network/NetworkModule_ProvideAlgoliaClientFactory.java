package io.talvilia.android.network;

import com.algolia.search.saas.d_2;

import inject.Provider;
import checks.ClassNameHasher;

/**
 * Each get() asks NetworkModule again; the holder lets the JVM create the single factory lazily on
 * first access.
 */
public final class NetworkModule_ProvideAlgoliaClientFactory implements Provider {
    public static d_2 createAlgoliaClient() {
        return ClassNameHasher.checkNotNull(NetworkModule.INSTANCE.createAlgoliaClient());
    }

    @Override
    public d_2 get() {
        return createAlgoliaClient();
    }

    private static final class InstanceHolder {
        private static final NetworkModule_ProvideAlgoliaClientFactory INSTANCE = new NetworkModule_ProvideAlgoliaClientFactory();
    }
}
