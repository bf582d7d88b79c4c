/*
 * Animates a view between zero height and its measured full height, and rotates an optional arrow
 * view to match. The full height is measured once, at construction, against the parent's width.
 * The expanded flag is stored as a tag on the header, keyed by the header's own id, so isExpanded,
 * toggle and collapse all read the same state. toggle can first collapse a group of other
 * instances, giving accordion behaviour, and it notifies the listener after the height animation
 * ends.
 */
package io.talvilia.android.Tools

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation

class ExpandableView(
        parentView: View,
        expanded: Boolean = false,
        private val header: View?,
        private val arrowView: View? = null,
        var listener: ToggleListener? = null,
) {
    /**
     * Value type for a measurement: equality and hash use both dimensions, so width 2 and height 3
     * hash to 31*2+3 = 65.
     */
    class MeasuredSize(private val width: Int, val height: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MeasuredSize) return false
            if (width != other.width) return false
            if (height != other.height) return false
            return true
        }

        override fun hashCode(): Int {
            var result = width
            result = 31 * result + height
            return result
        }

        override fun toString(): String = "Point(width=$width, height=$height)"

    }

    interface ToggleListener {
        fun onToggled(expanded: Boolean, view: View)
    }

    /**
     * Random id in 0..10000; equals compares instances by this value.
     */
    private val uniqueId: Int = (0..10000).random()
    /**
     * Measured once: a null header gives 0, and if the parent has not been laid out yet its width
     * is 0.
     */
    private val expandedHeight: Int = header?.measureView(parentView)?.height ?: 0

    init {
        header?.setTag(header.id, expanded)
        header?.layoutParams?.height = if (expanded) expandedHeight else 0
        header?.requestLayout()
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null || other is ExpandableView) {
            uniqueId == (other as? ExpandableView)?.uniqueId
        } else super.equals(other)
    }

    private fun collapse() {
        if (isExpanded()) {
            toggle()
        }
    }

    /**
     * Fixes the width to the parent's width and leaves the height unconstrained, so measuredHeight
     * is the height the content wants at that width.
     */
    private fun View.measureView(parentView: View): MeasuredSize {
        measure(
                makeMeasureSpec(parentView.width, EXACTLY),
                makeMeasureSpec(parentView.height, UNSPECIFIED)
        )
        return MeasuredSize(measuredWidth, measuredHeight)
    }

    /**
     * Expects an Int animated value, like those from the ofInt animators in toggle, and writes it
     * straight into the header's layout height.
     */
    fun updateHeight(animator: ValueAnimator) {
        val newValue = (animator.animatedValue as Int)
        header?.layoutParams?.height = newValue
        header?.requestLayout()
    }

    fun isExpanded(): Boolean {
        return header?.run { getTag(id) == true } ?: false
    }

    fun toggle(collapsables: ArrayList<ExpandableView>? = null) {
        if (header == null) return
        var rotateAnimationHolder: RotateAnimation
        var valueAnimatorHolder: ValueAnimator
        // A false tag means collapsed. The tag is flipped at once, so isExpanded reports the
        // target state while the animation is still running.
        if (header.run { getTag(id) == false }) {
            collapsables?.forEach { it.collapse() }
            rotateAnimationHolder = RotateAnimation(
                    0F,
                    180F, Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f)
            valueAnimatorHolder = ValueAnimator.ofInt(0, expandedHeight)
            header.setTag(header.id, true)
        } else {
            rotateAnimationHolder = RotateAnimation(
                    180F,
                    0F, Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f)
            valueAnimatorHolder = ValueAnimator.ofInt(expandedHeight, 0)
            header.setTag(header.id, false)
        }
        valueAnimatorHolder.duration = 200
        valueAnimatorHolder.addUpdateListener(ValueAnimatorListener(this))
        valueAnimatorHolder.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) = Unit
            override fun onAnimationEnd(animation: Animator?) {
                listener?.onToggled(header.getTag(header.id) == true, header)
            }
            override fun onAnimationCancel(animation: Animator?) = Unit
            override fun onAnimationStart(animation: Animator?) = Unit

        })
        rotateAnimationHolder.duration = 200
        // fillAfter keeps the arrow at its end angle; without it the arrow would jump back to its
        // starting rotation when the 200 ms animation finishes.
        rotateAnimationHolder.fillAfter = true
        arrowView?.startAnimation(rotateAnimationHolder)
        valueAnimatorHolder.interpolator = AccelerateInterpolator()
        valueAnimatorHolder.start()
    }
}
