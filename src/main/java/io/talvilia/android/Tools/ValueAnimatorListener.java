package io.talvilia.android.Tools;

import android.animation.ValueAnimator;

/**
 * Passes each animation frame to ExpandableView.updateHeight for the target it holds.
 */
public final class ValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableView target;

    public ValueAnimatorListener(ExpandableView target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.target.updateHeight(animator);
    }
}
