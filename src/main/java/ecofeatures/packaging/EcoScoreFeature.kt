/*
 * Presents a 0–100 environmental score as an expandable row whose badge and description are chosen
 * by 20-point score bands. Its detail view is a gauge with a colour-tinted cursor, inflated once
 * and cached. When the row is expanded or collapsed, onToggled moves the cursor by driving its
 * left margin from an animator. It marks itself ready on construction.
 */
package ecofeatures.packaging

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import io.talvilia.android.ProductDetails.EcoFeatures.EcoFeature
import io.talvilia.android.R
import io.talvilia.android.Tools.ExpandableView

class EcoScoreFeature(private val score: Int) : EcoFeature(), ExpandableView.ToggleListener {

    /**
     * Set once by createView and returned on every later call; onToggled does nothing while it is
     * null.
     */
    private var cursorView: View? = null

    init {
        markReady()
    }

    override fun getType() = DisplayType.Expandable
    override fun getIconRes() = R.mipmap.ic_field
    /**
     * Scores outside 0..100, such as 120, get the unknown badge; 45 gives round_opaque.
     */
    override fun getBadge(): Int? = when (score) {
        in 0..19 -> R.drawable.round_bad
        in 20..39 -> R.drawable.round_poor
        in 40..59 -> R.drawable.round_opaque
        in 60..79 -> R.drawable.round_good
        in 80..100 -> R.drawable.round_excellent
        else -> R.drawable.round_unknown
    }

    override fun getSecondaryText(): String = "$score/100"

    override fun getTitle(context: Context): String =
        context.resources.getString(R.string.product_env_production)

    override fun getDescription(context: Context): String {
        val res = context.resources
        return res.getString(when (score) {
            in 0..19 -> R.string.eco_score_desc_e
            in 20..39 -> R.string.eco_score_desc_d
            in 40..59 -> R.string.eco_score_desc_c
            in 60..79 -> R.string.product_nutrition_opinion_low_impact
            in 80..100 -> R.string.eco_score_desc_a
            else -> R.string._empty_
        })
    }

    override fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        fragmentManager: FragmentManager
    ): View? {
        if (cursorView == null) {
            cursorView = layoutInflater.inflate(R.layout.env_origin_jauge, container, false)
            cursorView?.let { view ->
                view.findViewById<ImageView>(R.id.cursor)?.let { cursor ->
                    val context = cursor.context
                    // Anything above 80, out-of-range scores included, gets the excellent tint; 50
                    // tints the cursor opaque.
                    val color = when (score) {
                        in 0..20 -> R.color.bad
                        in 21..40 -> R.color.poor
                        in 41..60 -> R.color.opaque
                        in 61..80 -> R.color.good
                        else -> R.color.excellent
                    }
                    cursor.setColorFilter(
                        ContextCompat.getColor(context, color),
                        PorterDuff.Mode.MULTIPLY
                    )
                }
            }
        }
        return cursorView
    }

    // Slides the cursor to the score's position on the gauge when expanded, resets it otherwise.
    override fun onToggled(isExpanded: Boolean, expandedView: View) {
        if (cursorView == null) return
        val cursor = expandedView.findViewById<View>(R.id.cursor) ?: return
        val container = expandedView.findViewById<View>(R.id.cursor_container) ?: return
        if (isExpanded) {
            // Multiplying before dividing keeps integer precision: a 400px container at score 75
            // gives 300, minus half a 20px cursor, for a margin of 290 that centres the cursor at
            // 75%. A result of zero or less, as for score 0, skips the animation.
            val margin = (container.width * score / 100) - (cursor.width / 2)
            if (margin > 0) animateCursor(cursor, 0, margin)
        } else if (cursor.layoutParams is MarginLayoutParams) {
            (cursor.layoutParams as MarginLayoutParams).leftMargin = 0
            // Collapsing resets the margin at once, so the next expand animates again from 0, the
            // start value animateCursor uses.
            cursor.requestLayout()
        }
    }

    private fun animateCursor(cursor: View, from: Int, to: Int) {
        // Each frame writes the animated integer into the cursor's left margin via
        // setCursorMargin.
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener { setCursorMargin(cursor, it) }
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 300
        animator.start()
    }

    /**
     * Enabled only from 60 up, the good and excellent badge bands.
     */
    override fun isEnabled() = score >= 60

    fun getScore() = score

    companion object {
        private fun setCursorMargin(view: View?, animation: ValueAnimator) {
            if (view == null || view.layoutParams !is MarginLayoutParams) return
            val lp = view.layoutParams as MarginLayoutParams
            // The cast holds because the animator was built with ofInt.
            lp.leftMargin = animation.animatedValue as Int
            view.requestLayout()
        }
    }
}
