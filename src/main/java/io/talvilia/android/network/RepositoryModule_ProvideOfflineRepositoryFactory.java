package io.talvilia.android.network;

import android.app.DownloadManager;
import android.content.Context;

import io.talvilia.android.Tools.RealmWrapper;
import app.offline.OfflineRepository;
import app.offline2.OfflineService;
import repository.UserRepository;
import utilsservice.UtilsService;

public final class RepositoryModule_ProvideOfflineRepositoryFactory implements gk.a_2<OfflineRepository> {
  private gk.a_2<Context> contextProvider;

  private gk.a_2<OfflineService> offlineServiceProvider;

  private gk.a_2<DownloadManager> downloadManagerProvider;

  private gk.a_2<UserRepository> userRepositoryProvider;

  private gk.a_2<RealmWrapper> realmWrapperProvider;

  private gk.a_2<UtilsService> utilsServiceProvider;

  @Override
  public OfflineRepository get() {
    return offlineRepository(contextProvider.get(), offlineServiceProvider.get(), downloadManagerProvider.get(), userRepositoryProvider.get(), realmWrapperProvider.get(), utilsServiceProvider.get());
  }

  /**
   * Builds the OfflineRepository through provideDownloadRepository. Arguments are positional, so
   * this order must match that method: context, offline service, download manager, user
   * repository, realm wrapper, utils service.
   */
  public static OfflineRepository offlineRepository(Context context, OfflineService offlineService,
      DownloadManager downloadManager, UserRepository userRepository, RealmWrapper realmWrapper,
      UtilsService utilsService) {
    return ph.b_2.d(RepositoryModule.INSTANCE.provideDownloadRepository(context, offlineService, downloadManager, userRepository, realmWrapper, utilsService));
  }
}
