/*
 * Animator update listener that, on every frame, passes the held ExpandingHeaderListener and the
 * running ValueAnimator to the static ExpandingHeaderListener.animateFade method.
 */
package io.talvilia.android.Search;

import android.animation.ValueAnimator;

public final class HistoryShimmerFadeListener implements ValueAnimator.AnimatorUpdateListener {
  public final FilterPanel.ExpandingHeaderListener holder;

  public HistoryShimmerFadeListener(FilterPanel.ExpandingHeaderListener holder) {
    this.holder = holder;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    FilterPanel.ExpandingHeaderListener.animateFade(holder, animator);
  }
}
