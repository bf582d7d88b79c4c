/*
 * Carries a scroll callback and its scroll view so that the delayed post in ScrollOnLoadCallback
 * can run the private smoothScroll through invokeSmoothScroll.
 */
package io.talvilia.android.ProductDetails;

import androidx.core.widget.NestedScrollView;

public final class ScrollRunnable implements Runnable {
  public ScrollRunnable(final ScrollOnLoadCallback scroller, final NestedScrollView scroll_view) {
    this.scroller = scroller;
    this.scroll_view = scroll_view;
  }

  @Override
  public final void run() {
    ScrollOnLoadCallback.invokeSmoothScroll(this.scroller, this.scroll_view);
  }

  public final ScrollOnLoadCallback scroller;

  public final NestedScrollView scroll_view;
}
