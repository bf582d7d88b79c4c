/*
 * Provider that builds a RegionsViewModel from a RegionMatchingRepository and a Context, each
 * taken from its own provider.
 */
package io.talvilia.android.editProduct.origins;

import android.content.Context;
import javax.inject.Provider;

public final class RegionsViewModel_Factory implements Provider<RegionsViewModel> {
  private Provider<RegionMatchingRepository> repositoryProvider;

  private Provider<Context> contextProvider;

  public RegionsViewModel_Factory(
      Provider<RegionMatchingRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegionsViewModel get() {
    // Each call first gets the repository, then the context, and builds a new view model; nothing
    // is cached between calls.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static RegionsViewModel newInstance(RegionMatchingRepository repository, Context context) {
    // This can also be called directly with both dependencies, skipping the providers.
    return new RegionsViewModel(repository, context);
  }
}
