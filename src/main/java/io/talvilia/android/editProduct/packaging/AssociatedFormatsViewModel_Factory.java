/*
 * Builds AssociatedFormatsViewModel objects. get() pulls a ReferenceDataRepository from the stored
 * provider and hands it to the constructor through newInstance.
 */
package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;
import javax.inject.Provider;

public final class AssociatedFormatsViewModel_Factory implements Provider {
  private Provider<ReferenceDataRepository> environmentRepositoryProvider;

  public AssociatedFormatsViewModel_Factory(
      Provider<ReferenceDataRepository> environmentRepositoryProvider) {
    this.environmentRepositoryProvider = environmentRepositoryProvider;
  }

  /**
   * The provider is queried anew and a fresh view model is built on every call. Sharing of the
   * repository is left to the provider's own scoping.
   */
  @Override
  public AssociatedFormatsViewModel get() {
    return newInstance(environmentRepositoryProvider.get());
  }

  /** Proxies {@link AssociatedFormatsViewModel#AssociatedFormatsViewModel(ReferenceDataRepository)}. */
  public static AssociatedFormatsViewModel newInstance(ReferenceDataRepository environmentRepository) {
    return new AssociatedFormatsViewModel(environmentRepository);
  }
}
