/*
 * Routes each click to the static AnalysisAdapter.handleItemClick, with the adapter and index
 * captured at construction and the clicked view.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
  public IndexedClickListener(final AnalysisAdapter holder, final int index) {
    this.holder = holder;
    this.index = index;
  }

  @Override
  public final void onClick(final View v) {
    AnalysisAdapter.handleItemClick(this.holder, this.index, v);
  }

  public final AnalysisAdapter holder;

  public final int index;
}
