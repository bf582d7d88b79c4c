package io.talvilia.android.Tools

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * [ViewPager] that takes the height of the page at [index], but never less than [screenHeight].
 *
 * @property screenHeight The minimum height of the [ViewPager]. A value of -1 keeps the default
 *                        [ViewPager] measuring.
 * @property index The position of the page of which we wish to respect the height. Default: 0.
 * @property layoutUpdatedDelay A delay in milliseconds. Default: 0.
 * @property swipeEnabled Whether the user can swipe between pages.
 */
class WrapContentViewPager @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet?) : ViewPager(context, attrs) {
    var screenHeight = -1
    var index = 0
    var layoutUpdatedDelay: Long = 0
    var swipeEnabled = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // With no pages, or with screenHeight left at -1, ViewPager measures as usual.
        if (childCount < 1 || screenHeight == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // We were given a screen height and position; we will use the height of the page of the
        // given position as the allocated height for this view
        val view = getChildAt(index) ?: getChildAt(0)
        // An UNSPECIFIED height lets the page report its full content height.
        view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // We set the height to max(page_height, screenHeight)
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(if (view.measuredHeight > 0) view.measuredHeight else 0, screenHeight), View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return swipeEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // While swiping is disabled, touches are reported as consumed so they stop here.
        return !swipeEnabled || super.onTouchEvent(ev)
    }



    init {
        addOnPageChangeListener(WrapContentPageListener(this))
    }
}
