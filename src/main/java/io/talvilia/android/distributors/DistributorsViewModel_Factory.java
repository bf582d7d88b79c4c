package io.talvilia.android.distributors;

/**
 * Every get() builds a new DistributorsViewModel. Its constructor takes no arguments.
 */
public final class DistributorsViewModel_Factory implements gk.a_2 {
  @Override
  public DistributorsViewModel get() {
    return newInstance();
  }

  public static DistributorsViewModel newInstance() {
    return new DistributorsViewModel();
  }
}
