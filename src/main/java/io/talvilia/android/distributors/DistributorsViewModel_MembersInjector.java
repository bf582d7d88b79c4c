/*
 * Writes the given repository into a DistributorsViewModel's distributorRepository field, as a
 * step separate from construction.
 */
package io.talvilia.android.distributors;

import distributor.DistributorRepository;

public final class DistributorsViewModel_MembersInjector {
  public static void injectDistributorRepository(DistributorsViewModel instance,
      DistributorRepository distributorRepository) {
    instance.distributorRepository = distributorRepository;
  }
}
