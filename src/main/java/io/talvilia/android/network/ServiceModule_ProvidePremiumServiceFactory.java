/*
 * Dagger factory that builds PremiumService from the application Context through
 * ServiceModule.createAppContextService, with no caching between get() calls.
 */
package io.talvilia.android.network;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.premium.PremiumService;

public final class ServiceModule_ProvidePremiumServiceFactory
    implements Provider<PremiumService> {
  private Provider<Context> appContextProvider;

  public ServiceModule_ProvidePremiumServiceFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PremiumService get() {
    return create(appContextProvider.get());
  }

  public static PremiumService create(Context appContext) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.createAppContextService(appContext));
  }
}
