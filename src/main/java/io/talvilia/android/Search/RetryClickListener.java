/*
 * Click listener for the disclaimer's retry button. Each click goes through
 * DisclaimerViewHolder.onRetryClick to the adapter's SearchListener.onRetryRequested, when a
 * listener is set.
 */
package io.talvilia.android.Search;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
  public final SearchAdapter.DisclaimerViewHolder holder;

  public RetryClickListener(SearchAdapter.DisclaimerViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    SearchAdapter.DisclaimerViewHolder.onRetryClick(holder, view);
  }
}
