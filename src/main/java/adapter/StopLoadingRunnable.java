package adapter;

import io.talvilia.android.History.ProductAdapter;

/**
 * Turns the history list's loader row off when loading has not ended on its own.
 */
public final class StopLoadingRunnable implements Runnable {
  private final ProductAdapter adapter;

  public StopLoadingRunnable(ProductAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    ProductAdapter.stopLoadingFromTask(adapter);
  }
}
