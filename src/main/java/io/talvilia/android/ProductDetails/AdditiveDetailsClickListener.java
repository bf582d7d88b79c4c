/*
 * Click listener that hands each click, together with the activity it holds, to
 * AdditiveDetailsActivity.onDetailsClick, which does the actual handling.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class AdditiveDetailsClickListener implements View.OnClickListener {
   public final AdditiveDetailsActivity activity;

   public AdditiveDetailsClickListener(AdditiveDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      AdditiveDetailsActivity.onDetailsClick(activity, v);
   }
}
