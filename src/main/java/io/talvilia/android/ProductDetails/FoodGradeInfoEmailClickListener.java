package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards view clicks to FoodGradeInfoActivity.onEmailButtonClick with the activity it holds.
 */
public final class FoodGradeInfoEmailClickListener implements View.OnClickListener {
   public final FoodGradeInfoActivity activity;

   public FoodGradeInfoEmailClickListener(FoodGradeInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      FoodGradeInfoActivity.onEmailButtonClick(activity, v);
   }
}
