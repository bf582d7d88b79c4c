package io.talvilia.android.Core;

/**
 * Told when a scan leaves the user's history.
 */
public final class ScanUpdater {
  private ScanUpdater() {
  }

  public interface Listener {
    void onScanRemoved(String productId);
  }
}
