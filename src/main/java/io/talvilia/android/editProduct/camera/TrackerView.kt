/*
 * Draws a tracking rectangle as a yellow outline over a faintly filled interior, and animates it
 * from its current position to each new box. updateTrackerBox either sets the box directly or
 * hands the current RectF and the target to a RectAnimator. That animator's four ValueAnimators
 * move the four edges of the same RectF in place. Redraws are requested with postInvalidate, and
 * draw reads the box under a lock on the view.
 */
package io.talvilia.android.editProduct.camera

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

class TrackerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        // Draw tracker as a stroked rectangle with alpha filled interior.
        private const val STROKE_WIDTH = 4.0f
    }

    /**
     * Outline paint; boxPaint fills the same rectangle in the same color at alpha 20 of 255.
     */
    private val boxStrokePaint: Paint = Paint()
    private val boxPaint: Paint = Paint()
    private val baseColor = Color.rgb(255, 209, 83)
    /**
     * Null draws nothing. While an animation runs, this object is mutated in place rather than
     * replaced.
     */
    private var trackerBox: RectF? = null

    private var animator: RectAnimator? = null

    init {
        boxStrokePaint.color = baseColor
        boxStrokePaint.style = Paint.Style.STROKE
        boxStrokePaint.strokeWidth = STROKE_WIDTH
        boxPaint.color = baseColor
        boxPaint.style = Paint.Style.FILL
        boxPaint.alpha = 20
    }

    /**
     * Animation happens only when both the old and the new box exist. A null update clears the box
     * at once, and the first box after null appears without animation. A running animation is
     * canceled before a new one starts from wherever the box currently is.
     */
    fun updateTrackerBox(updatedBox: RectF?) {
        when {
            updatedBox != null && trackerBox != null -> {
                animator?.cancelAnimations()
                // Passes the live trackerBox as the start, so the animator's listeners edit the
                // drawn rectangle directly.
                animator = RectAnimator(trackerBox!!, updatedBox) { postInvalidate() }
                animator?.startAnimations()
            }
            else -> {
                trackerBox = updatedBox
                postInvalidate()
            }
        }

    }


    override fun onDetachedFromWindow() {
        // Stops the animators so they no longer update the box after the view leaves the window.
        animator?.cancelAnimations()
        super.onDetachedFromWindow()
    }

    override fun draw(canvas: Canvas) {
        // The outline is drawn before the fill.
        synchronized(this) {
            trackerBox?.let {
                canvas.drawRect(it, boxStrokePaint)
                canvas.drawRect(it, boxPaint)
            }
        }
    }

    /**
     * The start RectF is both the animation origin and the object being updated; end is only read
     * for its edge values.
     */
    class RectAnimator(start: RectF, end: RectF, onProgress: (() -> Unit)?) {

        private val leftAnimator = ValueAnimator.ofFloat(start.left, end.left)
        private val topAnimator = ValueAnimator.ofFloat(start.top, end.top)
        private val rightAnimator = ValueAnimator.ofFloat(start.right, end.right)
        private val bottomAnimator = ValueAnimator.ofFloat(start.bottom, end.bottom)

        /**
         * Half the distance between the two centers on the x axis; together with the vertical
         * counterpart it sets the duration.
         */
        private fun computeHorizontalHalfDelta(start: RectF, end: RectF) =
            (abs(start.centerX() - end.centerX()) / 2f)

        private fun computeVerticalHalfDelta(start: RectF, end: RectF) =
            (abs(start.centerY() - end.centerY()) / 2f)

        fun startAnimations() {
            leftAnimator.start()
            topAnimator.start()
            rightAnimator.start()
            bottomAnimator.start()
        }

        fun cancelAnimations() {
            leftAnimator.cancel()
            topAnimator.cancel()
            rightAnimator.cancel()
            bottomAnimator.cancel()
        }

        companion object {
            @JvmStatic
            fun onBottomAnimation(start: RectF, animator: ValueAnimator) {
                start.bottom = (animator.animatedValue as Float)

            }

            @JvmStatic
            fun onRightAnimation(start: RectF, animator: ValueAnimator) {
                start.right = (animator.animatedValue as Float)
            }

            @JvmStatic
            fun onAnimationWithCallback(
                start: RectF,
                onProgress: (() -> Unit)?,
                animator: ValueAnimator
            ) {
                start.left = (animator.animatedValue as Float)
                onProgress?.invoke()
            }

            @JvmStatic
            fun onTopAnimation(start: RectF, animator: ValueAnimator) {
                start.top = (animator.animatedValue as Float)
            }
        }

        init {

            // The duration is 1000 divided by the mean of the half center shifts. A 100 px
            // horizontal and 60 px vertical move give (50+30)/2 = 40, so 25 ms. Bigger moves run
            // shorter. With no center shift the animators keep their default duration.
            val duration = (1000.0F / ((computeHorizontalHalfDelta(
                start,
                end
            ) + computeVerticalHalfDelta(
                start,
                end
            )
                    ) / 2f)).let { if (it.isFinite()) it.toLong() else leftAnimator.duration }

            // All four animators share the same duration, so the edges move together; only the
            // left one carries the progress callback.
            leftAnimator.apply {
                setDuration(duration)
                addUpdateListener(RectAnimatorCallbackListener(start, onProgress))
                // Every method of this listener is empty, so it reacts to no lifecycle event.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {

                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationStart(animator: Animator) {

                    }
                })
            }

            topAnimator.apply {
                setDuration(duration)
                addUpdateListener(RectAnimatorUpdateListener(start))
            }

            rightAnimator.apply {
                setDuration(duration)
                addUpdateListener(RectAnimatorCenterListener(start))
            }

            bottomAnimator.apply {
                setDuration(duration)
                addUpdateListener(RectAnimatorSizeListener(start))
            }
        }
    }
}
