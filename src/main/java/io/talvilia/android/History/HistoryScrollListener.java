/*
 * Pages the history list. When the last visible row nears the end and the adapter is not already
 * loading, it sets the loading flag through a posted EnablePagingRunnable. It then asks the
 * adapter for more with a PagingCallback, which clears the flag afterward. Once everything is
 * loaded, the listener detaches itself.
 */
package io.talvilia.android.History;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class HistoryScrollListener extends RecyclerView.OnScrollListener {
  final LinearLayoutManager layoutManager;
  final HistoryFragment fragment;

  HistoryScrollListener(HistoryFragment fragment, LinearLayoutManager layoutManager) {
    this.fragment = fragment;
    this.layoutManager = layoutManager;
  }

  public static void invokeEnablePaging(HistoryScrollListener scrollListener) {
    scrollListener.enablePaging();
  }

  private void enablePaging() {
    fragment.adapter.setLoading(true);
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    super.onScrolled(view, dx, dy);

    if (fragment.adapter.isLoading() || fragment.getActivity() == null) {
      return;
    }

    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
    // Only two exact positions trigger loading: with 20 items, a last visible position of 17 or 19
    // loads more, while 18 does not.
    if (lastItemPosition == fragment.adapter.getItemCount() - 3 ||
        lastItemPosition == fragment.adapter.getItemCount() - 1) {
      if (!fragment.adapter.isAllLoaded()) {
        // Enable paging
        view.post(new EnablePagingRunnable(this));

        // Load more products
        fragment.adapter.loadMore(new PagingCallback(this, view));
      } else {
        view.removeOnScrollListener(fragment.scrollListener);
      }
    }
  }
}
