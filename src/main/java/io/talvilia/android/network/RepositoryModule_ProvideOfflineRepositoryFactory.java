/*
 * Assembles the OfflineRepository through RepositoryModule.provideDownloadRepository from six
 * dependencies: a Context, the OfflineService, a DownloadManager, the UserRepository, a
 * RealmWrapper and the UtilsService. get() resolves each dependency from its provider at call time
 * and passes them on in that fixed order. The module's result must be non-null, or Dagger's check
 * throws a NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import android.app.DownloadManager;
import android.content.Context;

import io.talvilia.android.Tools.RealmWrapper;
import app.offline.OfflineRepository;
import app.offline.OfflineService;
import repository.UserRepository;
import utils.UtilsService;

public final class RepositoryModule_ProvideOfflineRepositoryFactory implements Provider<OfflineRepository> {
  private Provider<Context> contextProvider;

  private Provider<OfflineService> offlineServiceProvider;

  private Provider<DownloadManager> downloadManagerProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<RealmWrapper> realmWrapperProvider;

  private Provider<UtilsService> utilsServiceProvider;

  public RepositoryModule_ProvideOfflineRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<OfflineService> offlineServiceProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RealmWrapper> realmWrapperProvider,
      Provider<UtilsService> utilsServiceProvider) {
    this.contextProvider = contextProvider;
    this.offlineServiceProvider = offlineServiceProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.realmWrapperProvider = realmWrapperProvider;
    this.utilsServiceProvider = utilsServiceProvider;
  }

  @Override
  public OfflineRepository get() {
    // All six providers are queried on every call, in argument order, before the module runs. A
    // provider that fails therefore stops construction before the repository is built.
    return offlineRepository(contextProvider.get(), offlineServiceProvider.get(), downloadManagerProvider.get(), userRepositoryProvider.get(), realmWrapperProvider.get(), utilsServiceProvider.get());
  }

  public static OfflineRepository offlineRepository(Context context, OfflineService offlineService,
      DownloadManager downloadManager, UserRepository userRepository, RealmWrapper realmWrapper,
      UtilsService utilsService) {
    // The static method is named offlineRepository but delegates to provideDownloadRepository. The
    // parameters are positional, so swapping two with the same type would still compile.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideDownloadRepository(context, offlineService, downloadManager, userRepository, realmWrapper, utilsService));
  }
}
