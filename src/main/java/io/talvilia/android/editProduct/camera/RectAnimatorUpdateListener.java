/*
 * An animator update listener bound to one RectF. On each animation frame, it passes the rect and
 * the animator to TrackerView.RectAnimator.onTopAnimation.
 */
package io.talvilia.android.editProduct.camera;

import android.animation.ValueAnimator;
import android.graphics.RectF;

public final class RectAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RectF rect;

    public RectAnimatorUpdateListener(RectF rectF) {
        this.rect = rectF;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TrackerView.RectAnimator.onTopAnimation(this.rect, valueAnimator);
    }
}
