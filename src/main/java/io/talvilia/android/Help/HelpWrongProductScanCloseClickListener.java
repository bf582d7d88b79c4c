/*
 * Holds one HelpWrongProductScanActivity, fixed and public, and on each click calls that
 * activity's own close method with the clicked view rather than a static handler.
 */
package io.talvilia.android.Help;

import android.view.View;

/**
 * Sends clicks to HelpWrongProductScanActivity.close with the captured activity.
 */
public final class HelpWrongProductScanCloseClickListener implements View.OnClickListener {
  public final HelpWrongProductScanActivity activity;

  public HelpWrongProductScanCloseClickListener(HelpWrongProductScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.close(view);
  }
}
