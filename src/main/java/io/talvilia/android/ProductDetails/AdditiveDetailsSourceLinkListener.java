/*
 * Click listener that hands each click, together with the source activity it holds, to
 * AdditiveDetailsSourceActivity.onSourceLinkClick, which does the actual handling.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class AdditiveDetailsSourceLinkListener implements View.OnClickListener {
   public final AdditiveDetailsSourceActivity activity;

   public AdditiveDetailsSourceLinkListener(AdditiveDetailsSourceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      AdditiveDetailsSourceActivity.onSourceLinkClick(activity, v);
   }
}
