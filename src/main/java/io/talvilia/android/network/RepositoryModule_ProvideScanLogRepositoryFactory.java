/*
 * Builds the ScanLogRepository through RepositoryModule.provideScanLogRepository from an
 * AuthTokenProvider and a ScanLogService. get() resolves both from their providers on every call
 * and passes them in that order. A null repository from the module is rejected with a
 * NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.scanlog.ScanLogRepository;
import scanlog.ScanLogService;
import app.presentation.AuthTokenProvider;

public final class RepositoryModule_ProvideScanLogRepositoryFactory implements Provider<ScanLogRepository> {
  /**
   * Supplies the AuthTokenProvider passed first to provideScanLogRepository.
   */
  private Provider<AuthTokenProvider> authTokenProviderProvider;

  private Provider<ScanLogService> scanLogServiceProvider;

  public RepositoryModule_ProvideScanLogRepositoryFactory(
      Provider<AuthTokenProvider> authTokenProviderProvider,
      Provider<ScanLogService> scanLogServiceProvider) {
    this.authTokenProviderProvider = authTokenProviderProvider;
    this.scanLogServiceProvider = scanLogServiceProvider;
  }

  @Override
  public ScanLogRepository get() {
    // The token provider is resolved before the service, matching the module's argument order.
    return scanLogRepository(authTokenProviderProvider.get(), scanLogServiceProvider.get());
  }

  /**
   * Lets callers that already hold both dependencies skip the providers.
   */
  public static ScanLogRepository scanLogRepository(AuthTokenProvider authTokenProvider,
      ScanLogService scanLogService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideScanLogRepository(authTokenProvider, scanLogService));
  }
}
