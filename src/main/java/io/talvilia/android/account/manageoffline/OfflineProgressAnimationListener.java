/*
 * Animation frame callback that hands a stored ProgressBar and the running ValueAnimator to
 * StorageUsageUpdater.onProgressUpdate on every update tick.
 */
package io.talvilia.android.account.manageoffline;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

public final class OfflineProgressAnimationListener
        implements
                ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixed at construction, so one listener drives exactly one bar.
     */
    public final ProgressBar progressBar;

    public OfflineProgressAnimationListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        StorageUsageUpdater.onProgressUpdate(
                progressBar,
                animator
        );
    }
}
