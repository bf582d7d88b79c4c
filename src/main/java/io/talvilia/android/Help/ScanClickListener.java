package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click to onOpenSettingsClick for the held activity.
 */
public final class ScanClickListener implements View.OnClickListener {
  public final HelpScanActivity activity;

  public ScanClickListener(HelpScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    HelpScanActivity.onOpenSettingsClick(activity, view);}
}
