/*
 * Each call builds and starts a fresh animator from the bar's current progress to value, easing
 * out over duration milliseconds.
 */
package io.talvilia.android.Tools

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

/**
 * Animates a progress bar up to a value.
 */
class SearchAnimator {
    fun animateProgress(progressBar: ProgressBar, value: Int, duration: Int) {
        ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, value).apply {
            this.duration = duration.toLong()
            interpolator = DecelerateInterpolator()
            start()
        }
    }
}
