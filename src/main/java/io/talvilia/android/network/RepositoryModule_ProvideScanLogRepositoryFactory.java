package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.scanlog.ScanLogRepository;
import scanlog.ScanLogService;
import app.presentation.AuthTokenProvider;

public final class RepositoryModule_ProvideScanLogRepositoryFactory implements Provider<ScanLogRepository> {
  /**
   * Despite its name, this field supplies the AuthTokenProvider passed first to
   * provideScanLogRepository.
   */
  private Provider<AuthTokenProvider> authRepositoryProvider;

  private Provider<ScanLogService> scanLogServiceProvider;

  @Override
  public ScanLogRepository get() {
    return scanLogRepository(authRepositoryProvider.get(), scanLogServiceProvider.get());
  }

  public static ScanLogRepository scanLogRepository(AuthTokenProvider authTokenProvider,
      ScanLogService scanLogService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideScanLogRepository(authTokenProvider, scanLogService));
  }
}
