package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;

public final class AssociatedFormatsViewModel_Factory implements gk.a_2 {
  private gk.a_2<ReferenceDataRepository> environmentRepositoryProvider;

  @Override
  public AssociatedFormatsViewModel get() {
    // Every call creates a new view model, reading the repository from its provider at that
    // moment.
    return newInstance(environmentRepositoryProvider.get());
  }

  /** Proxies {@link AssociatedFormatsViewModel#AssociatedFormatsViewModel(ReferenceDataRepository)}. */
  public static AssociatedFormatsViewModel newInstance(ReferenceDataRepository environmentRepository) {
    return new AssociatedFormatsViewModel(environmentRepository);
  }
}
