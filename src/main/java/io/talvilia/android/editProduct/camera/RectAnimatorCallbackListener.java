/*
 * An animator update listener bound to one RectF and a Kotlin callback. On each animation frame,
 * it passes both, with the animator, to TrackerView.RectAnimator.onAnimationWithCallback.
 */
package io.talvilia.android.editProduct.camera;

import android.animation.ValueAnimator;
import android.graphics.RectF;

public final class RectAnimatorCallbackListener implements ValueAnimator.AnimatorUpdateListener {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> callback;
    public final RectF rect;

    public RectAnimatorCallbackListener(RectF rectF, kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        this.rect = rectF;
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TrackerView.RectAnimator.onAnimationWithCallback(this.rect, this.callback, valueAnimator);
    }
}
