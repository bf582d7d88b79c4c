package io.talvilia.android.ProductDetails;

import inject.Provider;
import internal.ClassNameHasher;

/**
 * Returns the HealthDetailViewModel class name after ClassNameHasher, not the raw name.
 */
public final class HealthViewModelNameProvider implements Provider {
  public static String getViewModelName() {
    return ClassNameHasher.apply(HealthDetailViewModelName.getClassName());
  }
}
