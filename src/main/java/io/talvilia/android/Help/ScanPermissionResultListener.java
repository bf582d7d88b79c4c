package io.talvilia.android.Help;

public final class ScanPermissionResultListener implements androidx.activity.result.b_2 {
  public final HelpScanActivity activity;

  public ScanPermissionResultListener(HelpScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(Object result) {
    // A non-Boolean result throws ClassCastException here; null passes through the cast.
    HelpScanActivity.onCameraPermissionResult(activity, (Boolean) result);}
}
