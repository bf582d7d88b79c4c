/*
 * Builds PackagingViewModel objects. get() takes a ReferenceDataRepository from the held provider
 * and hands it to the constructor through newInstance.
 */
package io.talvilia.android.editProduct.packaging;

import app.presentation.ReferenceDataRepository;
import javax.inject.Provider;

public final class PackagingViewModel_Factory implements Provider {
  private Provider<ReferenceDataRepository> environmentRepositoryProvider;

  public PackagingViewModel_Factory(
      Provider<ReferenceDataRepository> environmentRepositoryProvider) {
    this.environmentRepositoryProvider = environmentRepositoryProvider;
  }

  /**
   * The provider is consulted on every call and a fresh view model is built each time. Reuse of
   * the repository depends on that provider.
   */
  @Override
  public PackagingViewModel get() {
    return newInstance(environmentRepositoryProvider.get());
  }

  /** Proxies {@link PackagingViewModel#PackagingViewModel(ReferenceDataRepository)}. */
  public static PackagingViewModel newInstance(ReferenceDataRepository environmentRepository) {
    return new PackagingViewModel(environmentRepository);
  }
}
