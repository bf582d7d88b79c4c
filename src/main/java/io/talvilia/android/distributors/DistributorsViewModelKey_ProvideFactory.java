package io.talvilia.android.distributors;

/**
 * get() returns the DistributorsViewModelKey value after it passes through ph.b_2.d.
 */
public final class DistributorsViewModelKey_ProvideFactory implements gk.a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return ph.b_2.d(DistributorsViewModelKey.provide());
  }
}
