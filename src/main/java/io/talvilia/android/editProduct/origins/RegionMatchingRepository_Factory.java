/*
 * Provider that builds a new RegionMatchingRepository on each get call from a Context supplied by
 * its own provider.
 */
package io.talvilia.android.editProduct.origins;

import android.content.Context;
import javax.inject.Provider;

public final class RegionMatchingRepository_Factory implements Provider<RegionMatchingRepository> {
  private Provider<Context> contextProvider;

  public RegionMatchingRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RegionMatchingRepository get() {
    // No repository is cached, so each call returns a separate instance.
    return newInstance(contextProvider.get());
  }

  public static RegionMatchingRepository newInstance(Context context) {
    return new RegionMatchingRepository(context);
  }
}
