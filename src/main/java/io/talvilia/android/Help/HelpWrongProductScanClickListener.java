package io.talvilia.android.Help;

import android.view.View;

/**
 * Sends clicks to HelpWrongProductScanActivity.forwardOpenHelp with the captured activity.
 */
public final class HelpWrongProductScanClickListener implements View.OnClickListener {
  public final HelpWrongProductScanActivity activity;

  public HelpWrongProductScanClickListener(HelpWrongProductScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpWrongProductScanActivity.forwardOpenHelp(this.activity, view);
  }
}
