package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards view clicks to FoodGradeInfoActivity.onWebLinkClick, passing along the name fixed when
 * the listener was created.
 */
public final class FoodGradeInfoNamedClickListener implements View.OnClickListener {
   public final FoodGradeInfoActivity activity;

   public final String name;

   public FoodGradeInfoNamedClickListener(FoodGradeInfoActivity activity, String name) {
      this.activity = activity;
      this.name = name;
   }

   @Override
   public final void onClick(View v) {
      FoodGradeInfoActivity.onWebLinkClick(activity, name, v);
   }
}
