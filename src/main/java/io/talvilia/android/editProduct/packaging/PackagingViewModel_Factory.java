package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;

public final class PackagingViewModel_Factory implements gk.a_2 {
  private gk.a_2<ReferenceDataRepository> environmentRepositoryProvider;

  @Override
  public PackagingViewModel get() {
    // Every call builds a new view model; the repository is read from its provider each time.
    return newInstance(environmentRepositoryProvider.get());
  }

  /** Proxies {@link PackagingViewModel#PackagingViewModel(ReferenceDataRepository)}. */
  public static PackagingViewModel newInstance(ReferenceDataRepository environmentRepository) {
    return new PackagingViewModel(environmentRepository);
  }
}
