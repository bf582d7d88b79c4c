/*
 * Relays each settings click, with the clicked view, to the static
 * GrantCameraPermissionActivity.onSettingsClick together with the activity captured at
 * construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class GrantCameraPermissionSettingsClickListener implements View.OnClickListener {
  public final GrantCameraPermissionActivity activity;

  public GrantCameraPermissionSettingsClickListener(GrantCameraPermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    GrantCameraPermissionActivity.onSettingsClick(activity, view);}
}
