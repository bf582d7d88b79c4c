/*
 * Holds one HelpWrongProductScanActivity, fixed in the constructor and public, and on each click
 * calls that activity's own navigateUp method, passing the clicked view along unchanged.
 */
package io.talvilia.android.Help;

import android.view.View;

/**
 * Sends clicks to HelpWrongProductScanActivity.navigateUp with the captured activity
 * instance.
 */
public final class HelpWrongProductScanNavigateUpClickListener implements View.OnClickListener {
  public final HelpWrongProductScanActivity activity;

  public HelpWrongProductScanNavigateUpClickListener(HelpWrongProductScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.navigateUp(view);
  }
}
