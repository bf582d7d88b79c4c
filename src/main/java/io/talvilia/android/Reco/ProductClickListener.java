/*
 * Click listener that, on each click, passes the product and callback captured at construction,
 * plus the clicked view, to RecommendationsAdapter.ProductViewHolder.onItemClick.
 */
package io.talvilia.android.Reco;

import android.view.View;

import io.talvilia.android.Model.Product;

public final class ProductClickListener implements View.OnClickListener {
  public final Product product;

  public final RecommendationsAdapter.OnProductClickListener callback;

  public ProductClickListener(Product product, RecommendationsAdapter.OnProductClickListener callback) {
    this.product = product;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    RecommendationsAdapter.ProductViewHolder.onItemClick(product, callback, view);
  }
}
