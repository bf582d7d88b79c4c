/*
 * Relays each back click, with the clicked view, to the static
 * GrantCameraPermissionActivity.onBackClick together with the activity captured at construction.
 */
package io.talvilia.android.Help;

import android.view.View;

public final class GrantCameraPermissionBackClickListener implements View.OnClickListener {
  public final GrantCameraPermissionActivity activity;

  public GrantCameraPermissionBackClickListener(GrantCameraPermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    GrantCameraPermissionActivity.onBackClick(activity, view);}
}
