/*
 * Relays each click to the static HelpGradeChangedActivity.onFeedbackClick, passing the product
 * first, then the activity, then the view. Both are fixed at construction, so every click reports
 * the same product.
 */
package io.talvilia.android.Help;

import android.view.View;

import io.talvilia.android.Model.Product;

public final class GradeChangedProductClickListener implements View.OnClickListener {
  public final Product $product;

  public final HelpGradeChangedActivity activity;

  public GradeChangedProductClickListener(Product $product, HelpGradeChangedActivity activity) {
    this.$product = $product;
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    HelpGradeChangedActivity.onFeedbackClick($product, activity, it);}
}
