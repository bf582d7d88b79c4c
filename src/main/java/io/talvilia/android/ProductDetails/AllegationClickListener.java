package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards view clicks to AllegationActivity.onToolbarNavigationClick with the activity it holds.
 */
public final class AllegationClickListener implements View.OnClickListener {
   public final AllegationActivity activity;

   public AllegationClickListener(AllegationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      AllegationActivity.onToolbarNavigationClick(activity, v);
   }
}
