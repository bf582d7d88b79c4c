/*
 * Animator update listener that, on every frame, passes the held ToggleVisibilityListener and the
 * running ValueAnimator to the static ToggleVisibilityListener.animatePulse method.
 */
package io.talvilia.android.Search;

import android.animation.ValueAnimator;

public final class HistoryShimmerPulseListener implements ValueAnimator.AnimatorUpdateListener {
  public final FilterPanel.ToggleVisibilityListener holder;

  public HistoryShimmerPulseListener(FilterPanel.ToggleVisibilityListener holder) {
    this.holder = holder;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    FilterPanel.ToggleVisibilityListener.animatePulse(holder, animator);
  }
}
