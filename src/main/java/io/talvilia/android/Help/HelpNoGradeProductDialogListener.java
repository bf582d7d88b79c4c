/*
 * Dialog button listener bound to one HelpNoGradeProduct activity; the button index is ignored, so
 * every button it is attached to triggers the same call.
 */
package io.talvilia.android.Help;

import android.content.DialogInterface;

/**
 * Sends dialog button clicks to HelpNoGradeProduct.dismissDialog.
 */
public final class HelpNoGradeProductDialogListener implements DialogInterface.OnClickListener {
  public final HelpNoGradeProduct activity;

  public HelpNoGradeProductDialogListener(HelpNoGradeProduct activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.dismissDialog(dialog);
  }
}
