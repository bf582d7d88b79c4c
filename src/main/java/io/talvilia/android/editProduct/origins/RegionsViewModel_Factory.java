package io.talvilia.android.editProduct.origins;

import android.content.Context;

/**
 * Each get() builds a new RegionsViewModel. The repository comes first, then the Context.
 */
public final class RegionsViewModel_Factory implements gk.a_2<RegionsViewModel> {
  private gk.a_2<RegionMatchingRepository> repositoryProvider;

  private gk.a_2<Context> contextProvider;

  @Override
  public RegionsViewModel get() {
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static RegionsViewModel newInstance(RegionMatchingRepository repository, Context context) {
    return new RegionsViewModel(repository, context);
  }
}
