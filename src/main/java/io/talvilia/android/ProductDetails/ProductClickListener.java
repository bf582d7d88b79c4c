/*
 * Gives each row a fixed product: an instance pairs a ProductSelectionListener with a Product, and
 * the click is passed on as a static call so RecommendationAdapter decides what the selection
 * does.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

import io.talvilia.android.Model.Product;

/**
 * Forwards clicks to RecommendationAdapter.handleClick with the selection listener and product
 * fixed at construction.
 */
public final class ProductClickListener implements View.OnClickListener {
  public ProductClickListener(final RecommendationAdapter.ProductSelectionListener holder, final Product product) {
    this.holder = holder;
    this.product = product;
  }

  @Override
  public final void onClick(final View v) {
    RecommendationAdapter.handleClick(this.holder, this.product, v);
  }

  public final RecommendationAdapter.ProductSelectionListener holder;

  public final Product product;
}
