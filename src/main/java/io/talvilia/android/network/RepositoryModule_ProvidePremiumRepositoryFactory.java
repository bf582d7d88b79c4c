/*
 * Builds the PremiumRepository through RepositoryModule.providePremiumRepository from a
 * PremiumService taken from premiumServiceProvider on each get() call. A null repository from the
 * module becomes a NullPointerException.
 */
package io.talvilia.android.network;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import premium.PremiumRepository;
import app.premium.PremiumService;

public final class RepositoryModule_ProvidePremiumRepositoryFactory implements Provider<PremiumRepository> {
  private Provider<PremiumService> premiumServiceProvider;

  public RepositoryModule_ProvidePremiumRepositoryFactory(
      Provider<PremiumService> premiumServiceProvider) {
    this.premiumServiceProvider = premiumServiceProvider;
  }

  @Override
  public PremiumRepository get() {
    return premiumRepository(premiumServiceProvider.get());
  }

  /**
   * Use this directly when a PremiumService is already available.
   */
  public static PremiumRepository premiumRepository(PremiumService premiumService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providePremiumRepository(premiumService));
  }
}
