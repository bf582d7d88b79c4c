/*
 * Lets CosmeticGradeInfoActivity handle navigation clicks in a static method. The listener only
 * captures the activity, in a public final field, and supplies the clicked view at click time.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards clicks to CosmeticGradeInfoActivity.onNavigationClick with the activity given at
 * construction.
 */
public final class CosmeticGradeInfoClickListener implements View.OnClickListener {
  public CosmeticGradeInfoClickListener(final CosmeticGradeInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    CosmeticGradeInfoActivity.onNavigationClick(this.activity, v);
  }

  public final CosmeticGradeInfoActivity activity;
}
