/*
 * Builds OCRRepository for dependency injection from two providers, one for GoodtoucanService and
 * one for VaporService. get() resolves both providers and passes the results to newInstance.
 * Nothing is cached, so each call creates a new repository.
 */
package io.talvilia.android.editProduct.camera;

import io.talvilia.android.network.GoodtoucanService;
import io.talvilia.android.network.VaporService;

public final class OCRRepository_Factory implements javax.inject.Provider {
    private javax.inject.Provider<GoodtoucanService> goodtoucanServiceProvider;
    private javax.inject.Provider<VaporService> vaporServiceProvider;

    public OCRRepository_Factory(javax.inject.Provider<GoodtoucanService> goodtoucanServiceProvider, javax.inject.Provider<VaporService> vaporServiceProvider) {
        this.goodtoucanServiceProvider = goodtoucanServiceProvider;
        this.vaporServiceProvider = vaporServiceProvider;
    }

    public static OCRRepository newInstance(GoodtoucanService goodtoucanService, VaporService vaporService) {
        OCRRepository ocrRepository = new OCRRepository(goodtoucanService, vaporService);
        return ocrRepository;
    }

    @Override
    public OCRRepository get() {
        // Both providers are queried again on every call.
        return newInstance(this.goodtoucanServiceProvider.get(), this.vaporServiceProvider.get());
    }
}
