/*
 * Supplies the Algolia search Client built by NetworkModule.INSTANCE.createAlgoliaClient(), and
 * checkNotNullFromProvides throws if that returns null. Each get() goes back to the module, so
 * this factory keeps no client itself.
 */
package io.talvilia.android.network;

import com.algolia.search.saas.Client;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAlgoliaClientFactory implements Provider {
    public static Client createAlgoliaClient() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createAlgoliaClient());
    }

    @Override
    public Client get() {
        return createAlgoliaClient();
    }

    /**
     * Holds one shared factory, created when this holder class is first initialized.
     */
    private static final class InstanceHolder {
        private static final NetworkModule_ProvideAlgoliaClientFactory INSTANCE = new NetworkModule_ProvideAlgoliaClientFactory();
    }
}
