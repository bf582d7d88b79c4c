package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click, with its view, to GrantCameraPermissionActivity.onUpdateClick for the held
 * activity.
 */
public final class GrantCameraPermissionUpdateClickListener implements View.OnClickListener {
  public final GrantCameraPermissionActivity activity;

  public GrantCameraPermissionUpdateClickListener(GrantCameraPermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    GrantCameraPermissionActivity.onUpdateClick(activity, view);}
}
