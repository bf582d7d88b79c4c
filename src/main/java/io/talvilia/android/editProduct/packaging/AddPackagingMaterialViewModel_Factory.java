/*
 * Builds AddPackagingMaterialViewModel objects. get() reads a ReferenceDataRepository from the
 * held provider and passes it to the constructor through the static newInstance helper.
 */
package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;
import javax.inject.Provider;

public final class AddPackagingMaterialViewModel_Factory implements Provider {
  private Provider<ReferenceDataRepository> environmentRepositoryProvider;

  public AddPackagingMaterialViewModel_Factory(
      Provider<ReferenceDataRepository> environmentRepositoryProvider) {
    this.environmentRepositoryProvider = environmentRepositoryProvider;
  }

  /**
   * Each call asks the provider again and builds a new view model. Whether those view models share
   * one repository depends on how that provider scopes it.
   */
  @Override
  public AddPackagingMaterialViewModel get() {
    return newInstance(environmentRepositoryProvider.get());
  }

  /** Proxies {@link AddPackagingMaterialViewModel#AddPackagingMaterialViewModel(ReferenceDataRepository)}. */
  public static AddPackagingMaterialViewModel newInstance(ReferenceDataRepository environmentRepository) {
    return new AddPackagingMaterialViewModel(environmentRepository);
  }
}
