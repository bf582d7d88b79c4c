package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards view clicks to FoodGradeInfoActivity.onWebLinkClick, passing along the URL fixed when
 * the listener was created.
 */
public final class FoodGradeInfoWebLinkClickListener implements View.OnClickListener {
   public final FoodGradeInfoActivity activity;

   public final String url;

   public FoodGradeInfoWebLinkClickListener(FoodGradeInfoActivity activity, String url) {
      this.activity = activity;
      this.url = url;
   }

   @Override
   public final void onClick(View v) {
      FoodGradeInfoActivity.onWebLinkClick(activity, url, v);
   }
}
