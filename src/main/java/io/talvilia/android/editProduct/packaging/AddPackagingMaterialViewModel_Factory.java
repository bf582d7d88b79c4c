package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;

public final class AddPackagingMaterialViewModel_Factory implements gk.a_2 {
  private gk.a_2<ReferenceDataRepository> environmentRepositoryProvider;

  @Override
  public AddPackagingMaterialViewModel get() {
    // Each call builds a fresh view model from the provider's current repository, and nothing is
    // cached here.
    return newInstance(environmentRepositoryProvider.get());
  }

  /** Proxies {@link AddPackagingMaterialViewModel#AddPackagingMaterialViewModel(ReferenceDataRepository)}. */
  public static AddPackagingMaterialViewModel newInstance(ReferenceDataRepository environmentRepository) {
    return new AddPackagingMaterialViewModel(environmentRepository);
  }
}
