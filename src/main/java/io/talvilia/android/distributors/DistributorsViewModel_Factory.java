/*
 * Provider that builds a new DistributorsViewModel with its no-argument constructor on every
 * get(); it sets no fields.
 */
package io.talvilia.android.distributors;

import javax.inject.Provider;

public final class DistributorsViewModel_Factory implements Provider<DistributorsViewModel> {
  @Override
  public DistributorsViewModel get() {
    return newInstance();
  }

  public static DistributorsViewModel newInstance() {
    return new DistributorsViewModel();
  }
}
