package io.talvilia.android.editProduct.origins;

import android.content.Context;

/**
 * Each get() returns a new RegionMatchingRepository bound to the supplied Context.
 */
public final class RegionMatchingRepository_Factory implements gk.a_2<RegionMatchingRepository> {
  private gk.a_2<Context> contextProvider;

  @Override
  public RegionMatchingRepository get() {
    return newInstance(contextProvider.get());
  }

  public static RegionMatchingRepository newInstance(Context context) {
    return new RegionMatchingRepository(context);
  }
}
