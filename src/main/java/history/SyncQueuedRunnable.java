package history;

import io.talvilia.android.History.HistoryFragment;

/**
 * Shows the sync card for the queued entries, on the UI thread.
 */
public final class SyncQueuedRunnable implements Runnable {
  private final HistoryFragment fragment;
  private final int size;

  public SyncQueuedRunnable(HistoryFragment fragment, int size) {
    this.fragment = fragment;
    this.size = size;
  }

  @Override
  public void run() {
    HistoryFragment.invokeShowSyncing(fragment, size);
  }
}
