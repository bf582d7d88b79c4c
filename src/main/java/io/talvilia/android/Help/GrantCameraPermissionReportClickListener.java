/*
 * Relays each report click, with the clicked view, to the static
 * GrantCameraPermissionActivity.onReportClick along with the activity held since construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class GrantCameraPermissionReportClickListener implements View.OnClickListener {
  public final GrantCameraPermissionActivity activity;

  public GrantCameraPermissionReportClickListener(GrantCameraPermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    GrantCameraPermissionActivity.onReportClick(activity, view);}
}
