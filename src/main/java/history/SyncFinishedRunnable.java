package history;

import io.talvilia.android.History.HistoryFragment;

/**
 * Hides the sync card and reloads the list once the sync has finished, on the UI thread.
 */
public final class SyncFinishedRunnable implements Runnable {
  private final HistoryFragment fragment;

  public SyncFinishedRunnable(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    HistoryFragment.invokeHideSyncCard(fragment);
  }
}
