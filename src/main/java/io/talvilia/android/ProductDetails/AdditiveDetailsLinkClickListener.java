/*
 * Click listener that hands each click, together with the activity it holds, to
 * AdditiveDetailsActivity.onLinkClick, which does the actual handling.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class AdditiveDetailsLinkClickListener implements View.OnClickListener {
   public final AdditiveDetailsActivity activity;

   public AdditiveDetailsLinkClickListener(AdditiveDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      AdditiveDetailsActivity.onLinkClick(activity, v);
   }
}
