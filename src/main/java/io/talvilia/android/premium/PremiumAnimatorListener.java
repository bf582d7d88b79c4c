/*
 * Forwards each frame of a ValueAnimator to PremiumActivity.onCarrotAnimationUpdate together with
 * the captured activity, so the per-frame logic lives in that one static method.
 */
package io.talvilia.android.premium;

import android.animation.ValueAnimator;

public final class PremiumAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PremiumActivity activity;

    public PremiumAnimatorListener(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PremiumActivity.onCarrotAnimationUpdate(this.activity, valueAnimator);
    }
}
