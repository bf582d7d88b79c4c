/*
 * Forwards the Boolean result of the activity-result request to handleCameraGranted on the
 * HelpScanActivity captured at construction.
 */
package io.talvilia.android.Help;

public final class ScanPermissionResultListener implements androidx.activity.result.ActivityResultCallback<Boolean> {
  public final HelpScanActivity activity;

  public ScanPermissionResultListener(HelpScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(Boolean result) {
    activity.handleCameraGranted(result);}
}
