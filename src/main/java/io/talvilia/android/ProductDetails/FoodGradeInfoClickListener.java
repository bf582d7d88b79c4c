package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards view clicks to FoodGradeInfoActivity.onBackNavigationClick with the activity it holds.
 */
public final class FoodGradeInfoClickListener implements View.OnClickListener {
   public final FoodGradeInfoActivity activity;

   public FoodGradeInfoClickListener(FoodGradeInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      FoodGradeInfoActivity.onBackNavigationClick(activity, v);
   }
}
