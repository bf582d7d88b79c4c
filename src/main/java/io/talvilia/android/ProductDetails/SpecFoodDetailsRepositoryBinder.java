/*
 * Writes the given ProductRepository straight into the activity's productRepository field, with no
 * checks on either argument.
 */
package io.talvilia.android.ProductDetails;

import app.presentation.ProductRepository;

public final class SpecFoodDetailsRepositoryBinder {
  public static void injectRepository(final SpecFoodDetailsActivity activity,
      final ProductRepository productRepository) {
    activity.productRepository = productRepository;
  }
}
