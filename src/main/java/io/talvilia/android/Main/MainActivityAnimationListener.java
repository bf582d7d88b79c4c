/*
 * Forwards each value-animator frame to MainActivity's static onAnimatorUpdate, together with the
 * activity bound at construction.
 */
package io.talvilia.android.Main;

import android.animation.ValueAnimator;

public final class MainActivityAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Stays referenced for as long as the animator holds this listener.
     */
    public final MainActivity activity;

    public MainActivityAnimationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MainActivity.onAnimatorUpdate(this.activity, valueAnimator);
    }
}
