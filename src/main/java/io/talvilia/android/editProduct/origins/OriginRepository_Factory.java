/*
 * Provider that builds a new OriginRepository on each get call, taking the GoodtoucanService from
 * its own provider at that moment.
 */
package io.talvilia.android.editProduct.origins;

import io.talvilia.android.network.GoodtoucanService;
import javax.inject.Provider;

public final class OriginRepository_Factory implements Provider<OriginRepository> {
  private Provider<GoodtoucanService> goodtoucanServiceProvider;

  public OriginRepository_Factory(Provider<GoodtoucanService> goodtoucanServiceProvider) {
    this.goodtoucanServiceProvider = goodtoucanServiceProvider;
  }

  @Override
  public OriginRepository get() {
    // No repository is cached, so each call returns a separate instance.
    return newInstance(goodtoucanServiceProvider.get());
  }

  public static OriginRepository newInstance(GoodtoucanService goodtoucanService) {
    // This can also be called directly with a service, skipping the provider.
    return new OriginRepository(goodtoucanService);
  }
}
