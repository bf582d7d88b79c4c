/*
 * Posted by HistoryScrollListener just before it calls loadMore; running it sets the adapter's
 * loading flag through invokeEnablePaging.
 */
package io.talvilia.android.History;

public final class EnablePagingRunnable implements Runnable {
  public final HistoryScrollListener scrollListener;

  public EnablePagingRunnable(HistoryScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  @Override
  public final void run() {
    HistoryScrollListener.invokeEnablePaging(scrollListener);
  }
}
