package history;

import io.talvilia.android.History.HistoryFragment;

/**
 * Attaches the paging scroll listener once the first page is on screen.
 */
public final class ScrollSetupRunnable implements Runnable {
  private final HistoryFragment fragment;

  public ScrollSetupRunnable(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    HistoryFragment.invokeAddScrollListener(fragment);
  }
}
