/*
 * Builds the UtilsRepository through RepositoryModule.provideUtilsRepository from a UtilsService
 * taken from utilsServiceProvider on each get() call. A null repository from the module is
 * rejected with a NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import utils.UtilsRepository;
import utils.UtilsService;

public final class RepositoryModule_ProvideUtilsRepositoryFactory implements Provider<UtilsRepository> {
  private Provider<UtilsService> utilsServiceProvider;

  public RepositoryModule_ProvideUtilsRepositoryFactory(
      Provider<UtilsService> utilsServiceProvider) {
    this.utilsServiceProvider = utilsServiceProvider;
  }

  @Override
  public UtilsRepository get() {
    return utilsRepository(utilsServiceProvider.get());
  }

  /**
   * Callers holding a UtilsService can build the repository directly with this method.
   */
  public static UtilsRepository utilsRepository(UtilsService utilsService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideUtilsRepository(utilsService));
  }
}
