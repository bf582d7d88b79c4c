/*
 * Forwards each animator frame, with the two views fixed at construction, to
 * MainActivity.animateViewPair, so a single animation drives both views.
 */
package io.talvilia.android.Main;

import android.animation.ValueAnimator;
import android.view.View;

public final class TwoViewAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View firstView;
    public final View secondView;

    public TwoViewAnimationUpdateListener(View first, View second) {
        this.firstView = first;
        this.secondView = second;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MainActivity.animateViewPair(this.firstView, this.secondView, valueAnimator);
    }
}
