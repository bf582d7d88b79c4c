/*
 * Dagger factory that builds UtilsService from the application Context through
 * ServiceModule.createUtilsService. Each get() creates afresh.
 */
package io.talvilia.android.network;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import utils.UtilsService;

public final class ServiceModule_ProvideUtilsServiceFactory
    implements Provider<UtilsService> {
  private Provider<Context> appContextProvider;

  public ServiceModule_ProvideUtilsServiceFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UtilsService get() {
    return create(appContextProvider.get());
  }

  public static UtilsService create(Context appContext) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.createUtilsService(appContext));
  }
}
