/*
 * Holds one HelpWrongProductScanActivity so that a plain View.OnClickListener can call its
 * instance method; the clicked view is passed through unchanged.
 */
package io.talvilia.android.Help;

import android.view.View;

/**
 * Sends clicks to HelpWrongProductScanActivity.openHelpScan with the captured activity.
 */
public final class HelpWrongProductScanClickListener implements View.OnClickListener {
  public final HelpWrongProductScanActivity activity;

  public HelpWrongProductScanClickListener(HelpWrongProductScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.openHelpScan(view);
  }
}
