package io.talvilia.android.Help;

public final class ScanLiveDataObserver implements androidx.lifecycle.g0_2 {
  public final HelpScanActivity activity;

  public ScanLiveDataObserver(HelpScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object it) {
    // Each value is cast to String; null passes, other types throw.
    HelpScanActivity.onScanResultReceived(activity, (String) it);}
}
