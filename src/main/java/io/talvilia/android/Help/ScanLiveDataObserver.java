/*
 * Hands each value emitted by the observed LiveData to handleScanResult, cast to String; a
 * non-String value throws ClassCastException.
 */
package io.talvilia.android.Help;

public final class ScanLiveDataObserver implements androidx.lifecycle.Observer<Object> {
  public final HelpScanActivity activity;

  public ScanLiveDataObserver(HelpScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object ean) {
    activity.handleScanResult((String) ean);}
}
