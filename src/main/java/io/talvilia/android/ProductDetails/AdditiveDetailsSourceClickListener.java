/*
 * Click listener that hands each click, together with the activity it holds, to
 * AdditiveDetailsActivity.onSourceClick, which does the actual handling.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class AdditiveDetailsSourceClickListener implements View.OnClickListener {
   public final AdditiveDetailsActivity activity;

   public AdditiveDetailsSourceClickListener(AdditiveDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      AdditiveDetailsActivity.onSourceClick(activity, v);
   }
}
