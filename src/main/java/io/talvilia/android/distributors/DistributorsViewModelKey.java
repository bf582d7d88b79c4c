/*
 * Returns the fully qualified DistributorsViewModel class name as a constant key string.
 */
package io.talvilia.android.distributors;

public final class DistributorsViewModelKey {
  public static String provide() {
    return "io.talvilia.android.distributors.DistributorsViewModel";
  }
}
