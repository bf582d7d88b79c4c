package io.talvilia.android.network;

import android.app.DownloadManager;
import android.content.Context;

public final class RepositoryModule_ProvideDownloadManagerFactory implements gk.a_2<DownloadManager> {
  private gk.a_2<Context> contextProvider;

  @Override
  public DownloadManager get() {
    return downloadManager(contextProvider.get());
  }

  /**
   * The Context provider is read on every get(); no DownloadManager is kept between calls.
   */
  public static DownloadManager downloadManager(Context context) {
    return ph.b_2.d(RepositoryModule.INSTANCE.provideDownloadManager(context));
  }
}
