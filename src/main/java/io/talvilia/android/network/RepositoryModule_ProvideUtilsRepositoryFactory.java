package io.talvilia.android.network;

import utils.UtilsRepository;
import utilsservice.UtilsService;

public final class RepositoryModule_ProvideUtilsRepositoryFactory implements gk.a_2<UtilsRepository> {
  private gk.a_2<UtilsService> utilsServiceProvider;

  @Override
  public UtilsRepository get() {
    return utilsRepository(utilsServiceProvider.get());
  }

  /**
   * Static so a UtilsRepository can be built from a UtilsService without this factory.
   */
  public static UtilsRepository utilsRepository(UtilsService utilsService) {
    return ph.b_2.d(RepositoryModule.INSTANCE.provideUtilsRepository(utilsService));
  }
}
