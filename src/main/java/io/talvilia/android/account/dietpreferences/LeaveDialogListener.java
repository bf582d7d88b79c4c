/*
 * Dialog button listener that passes the dialog and the pressed button's which value to the static
 * DietPreferencesActivity.onLeaveDialogClick for its captured activity.
 */
package io.talvilia.android.account.dietpreferences;

import android.content.DialogInterface;

public final class LeaveDialogListener implements DialogInterface.OnClickListener {
  public final DietPreferencesActivity activity;

  public LeaveDialogListener(DietPreferencesActivity dietPreferencesActivity) {
    this.activity = dietPreferencesActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DietPreferencesActivity.onLeaveDialogClick(this.activity, dialog, which);
  }
}
