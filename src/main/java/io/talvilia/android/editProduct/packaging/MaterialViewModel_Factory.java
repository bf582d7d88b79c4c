/*
 * Builds MaterialViewModel objects. get() reads a ReferenceDataRepository from the provider and
 * passes it to the constructor through newInstance.
 */
package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;
import javax.inject.Provider;

public final class MaterialViewModel_Factory implements Provider {
  private Provider<ReferenceDataRepository> environmentRepositoryProvider;

  public MaterialViewModel_Factory(
      Provider<ReferenceDataRepository> environmentRepositoryProvider) {
    this.environmentRepositoryProvider = environmentRepositoryProvider;
  }

  /**
   * The provider is asked on every call and a new view model is returned each time. Any sharing of
   * the repository comes from the provider's scoping.
   */
  @Override
  public MaterialViewModel get() {
    return newInstance(environmentRepositoryProvider.get());
  }

  /** Proxies {@link MaterialViewModel#MaterialViewModel(ReferenceDataRepository)}. */
  public static MaterialViewModel newInstance(ReferenceDataRepository environmentRepository) {
    return new MaterialViewModel(environmentRepository);
  }
}
