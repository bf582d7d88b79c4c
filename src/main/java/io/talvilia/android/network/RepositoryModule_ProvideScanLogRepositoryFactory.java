package io.talvilia.android.network;

import app.scanlog.ScanLogRepository;
import scanlog.ScanLogService;
import app.presentation.AuthTokenProvider;

public final class RepositoryModule_ProvideScanLogRepositoryFactory implements gk.a_2<ScanLogRepository> {
  /**
   * Despite its name, this field supplies the AuthTokenProvider passed first to
   * provideScanLogRepository.
   */
  private gk.a_2<AuthTokenProvider> authRepositoryProvider;

  private gk.a_2<ScanLogService> scanLogServiceProvider;

  @Override
  public ScanLogRepository get() {
    return scanLogRepository(authRepositoryProvider.get(), scanLogServiceProvider.get());
  }

  public static ScanLogRepository scanLogRepository(AuthTokenProvider authTokenProvider,
      ScanLogService scanLogService) {
    return ph.b_2.d(RepositoryModule.INSTANCE.provideScanLogRepository(authTokenProvider, scanLogService));
  }
}
