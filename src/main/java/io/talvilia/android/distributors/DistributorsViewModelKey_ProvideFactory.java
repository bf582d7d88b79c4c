package io.talvilia.android.distributors;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() returns the DistributorsViewModelKey value after its not-null check.
 */
public final class DistributorsViewModelKey_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DistributorsViewModelKey.provide());
  }
}
