/*
 * Routes each click to the static SpecFoodDetailsActivity.onDetailsClick, passing the activity
 * fixed at construction together with the clicked view.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class SpecFoodDetailsClickListener implements View.OnClickListener {
  public SpecFoodDetailsClickListener(final SpecFoodDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    SpecFoodDetailsActivity.onDetailsClick(this.activity, v);
  }

  public final SpecFoodDetailsActivity activity;
}
