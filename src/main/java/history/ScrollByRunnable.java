package history;

import io.talvilia.android.History.HistoryFragment;

/**
 * Scrolls the history list back by the height of the sync card that was just hidden.
 */
public final class ScrollByRunnable implements Runnable {
  private final HistoryFragment fragment;
  private final int deltaY;

  public ScrollByRunnable(HistoryFragment fragment, int deltaY) {
    this.fragment = fragment;
    this.deltaY = deltaY;
  }

  @Override
  public void run() {
    HistoryFragment.invokeScrollBy(fragment, deltaY);
  }
}
