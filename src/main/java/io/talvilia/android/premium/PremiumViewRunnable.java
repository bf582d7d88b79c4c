/*
 * Captures a view and a ValueAnimator so that, whenever it runs,
 * PremiumFeatureAdapter.FeatureViewHolder.updateHeightFromAnimator receives both; it holds no
 * other state.
 */
package io.talvilia.android.premium;

import android.animation.ValueAnimator;
import android.view.View;

public final class PremiumViewRunnable implements Runnable {
    public final ValueAnimator animator;
    public final View view;

    public PremiumViewRunnable(View view, ValueAnimator valueAnimator) {
        this.view = view;
        this.animator = valueAnimator;
    }

    @Override
    public final void run() {
        PremiumFeatureAdapter.FeatureViewHolder.updateHeightFromAnimator(this.view, this.animator);
    }
}
