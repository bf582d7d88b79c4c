/*
 * Obtains a DownloadManager from RepositoryModule.provideDownloadManager, using a Context taken
 * from contextProvider on each get() call. A null result from the module is rejected with a
 * NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.app.DownloadManager;
import android.content.Context;

public final class RepositoryModule_ProvideDownloadManagerFactory implements Provider<DownloadManager> {
  private Provider<Context> contextProvider;

  public RepositoryModule_ProvideDownloadManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadManager get() {
    return downloadManager(contextProvider.get());
  }

  /**
   * Callers that already hold a Context can use this method without a provider.
   */
  public static DownloadManager downloadManager(Context context) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideDownloadManager(context));
  }
}
