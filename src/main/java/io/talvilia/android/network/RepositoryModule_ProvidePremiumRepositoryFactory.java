package io.talvilia.android.network;

import premium.PremiumRepository;
import app.premium.PremiumService;

public final class RepositoryModule_ProvidePremiumRepositoryFactory implements gk.a_2<PremiumRepository> {
  private gk.a_2<PremiumService> premiumServiceProvider;

  @Override
  public PremiumRepository get() {
    return premiumRepository(premiumServiceProvider.get());
  }

  /**
   * Static so a PremiumRepository can be built from a PremiumService without this factory
   * instance.
   */
  public static PremiumRepository premiumRepository(PremiumService premiumService) {
    return ph.b_2.d(RepositoryModule.INSTANCE.providePremiumRepository(premiumService));
  }
}
