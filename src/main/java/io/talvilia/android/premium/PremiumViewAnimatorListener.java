package io.talvilia.android.premium;

import android.animation.ValueAnimator;
import android.view.View;

public final class PremiumViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public PremiumViewAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each frame updates the height of the captured view, through FeatureViewHolder.
        PremiumFeatureAdapter.FeatureViewHolder.postHeightUpdateFromAnimator(this.view, valueAnimator);
    }
}
