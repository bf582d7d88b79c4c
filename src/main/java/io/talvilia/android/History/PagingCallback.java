/*
 * Receives the result of adapter.loadMore. On success it posts DisablePagingRunnable to clear the
 * loading flag on the view's thread. It also removes the fragment's scroll listener when the
 * result says no more products remain.
 */
package io.talvilia.android.History;

import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Tools.ResultCallback;

class PagingCallback extends ResultCallback<Boolean> {
  final RecyclerView view;
  final HistoryScrollListener scrollListener;

  PagingCallback(HistoryScrollListener scrollListener, RecyclerView view) {
    this.scrollListener = scrollListener;
    this.view = view;
  }

  public static void invokeDisablePaging(PagingCallback callback) {
    callback.disablePaging();
  }

  private void disablePaging() {
    scrollListener.fragment.adapter.setLoading(false);
  }

  @Override
  public void onSuccess(Boolean hasMoreProducts) {
    // Disable paging when the task is complete
    view.post(new DisablePagingRunnable(this));

    // false means the last page was loaded, so paging stops for good.
    if (!hasMoreProducts) {
      view.removeOnScrollListener(scrollListener.fragment.scrollListener);
    }
  }
}
