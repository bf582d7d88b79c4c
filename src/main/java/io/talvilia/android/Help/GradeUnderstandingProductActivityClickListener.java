/*
 * Relays each click to the static GradeUnderstandingActivity.onFeedbackClick, passing the product,
 * then the activity, then the view. The product is fixed at construction, so every click reports
 * that same product.
 */
package io.talvilia.android.Help;

import android.view.View;

import io.talvilia.android.Model.Product;

public final class GradeUnderstandingProductActivityClickListener implements View.OnClickListener {
  public final Product $product;

  public final GradeUnderstandingActivity activity;

  public GradeUnderstandingProductActivityClickListener(Product $product, GradeUnderstandingActivity activity) {
    this.$product = $product;
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    GradeUnderstandingActivity.onFeedbackClick($product, activity, it);}
}
