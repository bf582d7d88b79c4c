package io.talvilia.android.Help;

import android.content.DialogInterface;

/**
 * Passes the dialog and the which value unchanged to handleWrongProductConfirm for the held
 * activity.
 */
public final class ScanDialogClickListener implements DialogInterface.OnClickListener {
  public final HelpScanActivity activity;

  public ScanDialogClickListener(HelpScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.handleWrongProductConfirm(dialog, which);}
}
