package io.talvilia.android.Tools;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Moves a progress bar smoothly from where it stands to a new value.
 */
public class ProgressAnimator {
    private ObjectAnimator animator;

    public void animateProgress(ProgressBar progressBar, int progress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
