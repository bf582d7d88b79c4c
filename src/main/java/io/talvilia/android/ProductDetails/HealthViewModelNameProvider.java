package io.talvilia.android.ProductDetails;

import dagger.internal.Preconditions;

/**
 * Returns the HealthDetailViewModel key: its class name, checked non-null.
 */
public final class HealthViewModelNameProvider {
  public static String getViewModelName() {
    return Preconditions.checkNotNullFromProvides(HealthDetailViewModelName.getClassName());
  }
}
