package io.talvilia.android.Help;

import android.view.View;

/**
 * Forwards each click, with its view, to GrantCameraPermissionActivity.onUpdateClick for the held
 * activity.
 */
public final class GrantCameraPermissionFourthClickListener implements View.OnClickListener {
  public final GrantCameraPermissionActivity activity;

  public GrantCameraPermissionFourthClickListener(GrantCameraPermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    GrantCameraPermissionActivity.onUpdateClick(activity, view);}
}
