/*
 * Dagger factory that produces a ResourcesWrapper from the application Context by calling
 * ToolsModule.provideResourcesWrapper. Nothing is cached between get() calls.
 */
package io.talvilia.android.network;

import android.content.Context;

import dagger.internal.Preconditions;
import io.talvilia.android.Tools.ResourcesWrapper;
import javax.inject.Provider;

public final class ToolsModule_ProvideResourcesWrapperFactory
    implements Provider<ResourcesWrapper> {
  private Provider<Context> appContextProvider;

  public ToolsModule_ProvideResourcesWrapperFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ResourcesWrapper get() {
    return create(appContextProvider.get());
  }

  public static ResourcesWrapper create(Context appContext) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        ToolsModule.INSTANCE.provideResourcesWrapper(appContext));
  }
}
