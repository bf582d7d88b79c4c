package io.talvilia.android.Help;

import android.view.View;

/**
 * Sends clicks to HelpWrongProductScanActivity.forwardClose with the captured activity.
 */
public final class HelpWrongProductScanThirdClickListener implements View.OnClickListener {
  public final HelpWrongProductScanActivity activity;

  public HelpWrongProductScanThirdClickListener(HelpWrongProductScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpWrongProductScanActivity.forwardClose(this.activity, view);
  }
}
