/*
 * Shows and hides a banner view by sliding it up and down. hide moves it above its resting
 * position, and show slides it back to zero with an overshoot. The setters return this for
 * chaining and should be called before setTexts, which fills in the title and text and is the one
 * place that calls show. A visible flag records the last requested state, and when delayMillis is
 * positive, scheduleAutoHide posts a delayed hide.
 */
package io.talvilia.android.Tools

import android.os.Build
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import io.talvilia.android.R

class SlidingBanner(val view: View?) {
        private val titleView: TextView? = view?.findViewById(R.id.title)
        private val textView: TextView? = view?.findViewById(R.id.text)
        /**
         * Any value of 0 or less turns auto-hide off; the default is -1.
         */
        var delayMillis = -1L
        private var visible = false

        /**
         * Starts gone and already moved off screen, so the first show slides in from above. Before
         * layout the height is 0, so the offset falls back to the 100 px minimum.
         */
        init {
            view?.visibility = View.GONE
            hide()
        }

        private fun show() {
            view?.visibility = View.VISIBLE
            visible = true
            view?.animate()
                ?.translationY(0F)
                ?.setInterpolator(OvershootInterpolator())
                ?.setDuration(300)
                ?.withEndAction(SlidingBannerAutoHideRunnable(this))
                ?.start()
        }

        fun scheduleAutoHide() {
            // Hide again automatically once the delay has elapsed
            if (delayMillis > 0) {
                view?.postDelayed(SlidingBannerHideRunnable(this), delayMillis)
            }
        }
        /**
         * The offset is 1.2 times the height with a 100 px floor: height 200 gives -240 and height
         * 50 gives -100. The view stays VISIBLE and is only moved.
         */
        fun hide() {
            view?.apply {
                animate()
                    .translationY(-(height * 1.2F).coerceAtLeast(100F))
                    .setInterpolator(OvershootInterpolator())
                    .setDuration(300)
                    .start()
            }
            visible = false
        }

    fun isVisible(): Boolean {
            return visible
    }

    fun setTextColor(colorRes: Int): SlidingBanner {
            // Context.getColor exists from API 23; older versions use the Resources variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleView?.setTextColor(titleView.context.getColor(colorRes))
                textView?.setTextColor(textView.context.getColor(colorRes))
            } else {
                titleView?.setTextColor(titleView.resources.getColor(colorRes))
                textView?.setTextColor(textView.resources.getColor(colorRes))
            }
            return this
        }
        fun setCardColor(colorRes: Int): SlidingBanner {
            view?.findViewById<CardView>(R.id.card_view)?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setCardBackgroundColor(this.context.getColor(colorRes))
                else setCardBackgroundColor(this.context.resources.getColor(colorRes))
            }
            return this
        }
        fun setOnClickListener(onClickListener: View.OnClickListener?) {
            view?.setOnClickListener(onClickListener)
        }
        /**
         * A null resource hides the end icon instead of clearing it.
         */
        fun setEndIcon(iconRes: Int?): SlidingBanner {
            view?.findViewById<ImageView>(R.id.end_icon)?.apply {
                iconRes?.let {
                    visibility = View.VISIBLE
                    setImageResource(iconRes)
                } ?: run { visibility = View.GONE }
            }
            return this
        }
        fun setIcon(iconRes: Int?): SlidingBanner {
            view?.findViewById<ImageView>(R.id.icon)?.apply {
                iconRes?.let {
                    visibility = View.VISIBLE
                    setImageResource(iconRes)
                } ?: run { visibility = View.GONE }
            }
            return this
        }
        /**
         * Requires the card's parent to be a CoordinatorLayout. Otherwise, or when the view or
         * card is missing, the cast throws.
         */
        fun setMargins(dpMargins: Int) {
            (view?.findViewById<CardView>(R.id.card_view)?.layoutParams as CoordinatorLayout.LayoutParams).apply {
                val pxMargin = Tools.dpToPx(dpMargins, view?.context)
                setMargins(pxMargin, pxMargin, pxMargin, pxMargin)
            }
        }
        /**
         * A null title or text hides that field, and the banner is shown even when both are null.
         */
        fun setTexts(title: String?, text: String?) {
            title?.let {
                titleView?.text = it
                titleView?.visibility = View.VISIBLE
            } ?: run { titleView?.visibility = View.GONE }
            text?.let {
                textView?.text = it
                textView?.visibility = View.VISIBLE
            } ?: run { textView?.visibility = View.GONE }
            show()
        }
    }
