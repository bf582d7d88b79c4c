package io.talvilia.android.Help;

import android.view.View;

import io.talvilia.android.Model.Product;

/**
 * Holds the product from construction; every click passes that same reference to
 * the activity's handleEmailClick.
 */
public final class NoGradeProductWithProductClickListener implements View.OnClickListener {
  public final Product $product;

  public final HelpNoGradeProduct activity;

  public NoGradeProductWithProductClickListener(Product $product, HelpNoGradeProduct activity) {
    this.$product = $product;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.handleEmailClick($product, view);}
}
