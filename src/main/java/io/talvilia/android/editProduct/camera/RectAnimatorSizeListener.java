/*
 * An animator update listener bound to one RectF. On each animation frame, it passes the rect and
 * the animator to TrackerView.RectAnimator.onBottomAnimation.
 */
package io.talvilia.android.editProduct.camera;

import android.animation.ValueAnimator;
import android.graphics.RectF;

public final class RectAnimatorSizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final RectF rect;

    public RectAnimatorSizeListener(RectF rectF) {
        this.rect = rectF;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TrackerView.RectAnimator.onBottomAnimation(this.rect, valueAnimator);
    }
}
