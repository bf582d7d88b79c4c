/*
 * Holds one activity reference and passes each click to a static handler, together with the
 * clicked view.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Forwards clicks to CosmeticGradeInfoActivity.onEmailButtonClick with the activity given at
 * construction.
 */
public final class CosmeticGradeInfoEmailClickListener implements View.OnClickListener {
  public CosmeticGradeInfoEmailClickListener(final CosmeticGradeInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    CosmeticGradeInfoActivity.onEmailButtonClick(this.activity, v);
  }

  /**
   * Declared after the constructor but final, so it is set once when the listener is built.
   */
  public final CosmeticGradeInfoActivity activity;
}
