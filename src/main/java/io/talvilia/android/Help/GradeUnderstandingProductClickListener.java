/*
 * Relays each click to the static GradeUnderstandingActivity.onGradeInfoClick. The arguments go
 * activity first, then product, then view, which is not the order the feedback listener uses. The
 * product stays fixed from construction.
 */
package io.talvilia.android.Help;

import android.view.View;

import io.talvilia.android.Model.Product;

public final class GradeUnderstandingProductClickListener implements View.OnClickListener {
  public final GradeUnderstandingActivity activity;

  public final Product $product;

  public GradeUnderstandingProductClickListener(GradeUnderstandingActivity activity, Product $product) {
    this.activity = activity;
    this.$product = $product;
  }

  @Override
  public final void onClick(View it) {
    GradeUnderstandingActivity.onGradeInfoClick(activity, $product, it);}
}
