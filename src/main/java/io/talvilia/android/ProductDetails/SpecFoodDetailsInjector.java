/*
 * Declares the single injection entry point for a SpecFoodDetailsActivity instance.
 */
package io.talvilia.android.ProductDetails;

public interface SpecFoodDetailsInjector {
  void inject(final SpecFoodDetailsActivity activity);
}
