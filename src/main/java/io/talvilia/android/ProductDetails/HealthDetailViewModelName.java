/*
 * Supplies the fully qualified HealthDetailViewModel class name as a string.
 */
package io.talvilia.android.ProductDetails;

public final class HealthDetailViewModelName {
  public static String getClassName() {
    return "io.talvilia.android.ProductDetails.HealthDetailViewModel";
  }
}
