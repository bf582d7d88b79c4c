/*
 * Dagger factory that obtains the app's SharedPreferences from the application Context via
 * ToolsModule.getAppPreferences. Each get() delegates again.
 */
package io.talvilia.android.network;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ToolsModule_ProvideSharedPreferencesFactory
    implements Provider<SharedPreferences> {
  private Provider<Context> appContextProvider;

  public ToolsModule_ProvideSharedPreferencesFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SharedPreferences get() {
    return create(appContextProvider.get());
  }

  public static SharedPreferences create(Context appContext) {
    // A null preferences object is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        ToolsModule.INSTANCE.getAppPreferences(appContext));
  }
}
