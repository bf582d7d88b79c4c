/*
 * Carries the fragment, a duration and a size into a Runnable, so
 * HistoryFragment.invokeShowProgress can be posted to the UI thread and run there with those same
 * values.
 */
package history;

import io.talvilia.android.History.HistoryFragment;

/**
 * Moves the sync card's progress, on the UI thread.
 */
public final class SyncProgressRunnable implements Runnable {
  private final HistoryFragment fragment;
  private final int duration;
  private final int size;

  public SyncProgressRunnable(HistoryFragment fragment, int duration, int size) {
    this.fragment = fragment;
    this.duration = duration;
    this.size = size;
  }

  @Override
  public void run() {
    HistoryFragment.invokeShowProgress(fragment, duration, size);
  }
}
