package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click to openAppSettings for the held activity.
 */
public final class ScanClickListener implements View.OnClickListener {
  public final HelpScanActivity activity;

  public ScanClickListener(HelpScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.openAppSettings(view);}
}
