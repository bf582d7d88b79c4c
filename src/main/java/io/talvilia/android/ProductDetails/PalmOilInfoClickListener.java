/*
 * Click listener that hands each click, together with the activity it holds, to
 * PalmOilDetailsActivity.onInfoClick, which does the actual handling.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class PalmOilInfoClickListener implements View.OnClickListener {
   public final PalmOilDetailsActivity activity;

   public PalmOilInfoClickListener(PalmOilDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      PalmOilDetailsActivity.onInfoClick(activity, v);
   }
}
