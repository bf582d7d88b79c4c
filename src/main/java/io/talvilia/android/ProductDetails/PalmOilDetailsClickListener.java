/*
 * Click listener that hands each click, together with the activity it holds, to
 * PalmOilDetailsActivity.onDetailsClick, which does the actual handling.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class PalmOilDetailsClickListener implements View.OnClickListener {
   public final PalmOilDetailsActivity activity;

   public PalmOilDetailsClickListener(PalmOilDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      PalmOilDetailsActivity.onDetailsClick(activity, v);
   }
}
