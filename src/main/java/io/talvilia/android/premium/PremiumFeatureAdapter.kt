/*
 * Shows a fixed set of premium feature cards in a RecyclerView, where each card can expand to
 * reveal a detail section. A tap toggles the tapped card and then collapses every other position,
 * which the adapter reaches through the holder lookup passed to its constructor. FeatureViewHolder
 * keeps the per-card state. bind records whether the card is the diet card, and that flag chooses
 * which detail section collapse and expand act on. Collapsing records the section's current height
 * and animates it down to zero, while expanding puts the recorded height back at once without
 * animation.
 */
package io.talvilia.android.premium

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.R

/**
 * Called with each position from 0 to itemCount - 1 to reach that position's holder when the other
 * cards are collapsed.
 */
class PremiumFeatureAdapter(
    private val retrieveItemViewAtPosition: (Int) -> FeatureViewHolder
) : RecyclerView.Adapter<PremiumFeatureAdapter.FeatureViewHolder>() {

    /**
     * The list order fixes the positions: 0 is offline, 1 is search and 2 is diet, so itemCount is
     * 3.
     */
    private val premiumFeatures: List<PremiumFeature> = listOf(
        OfflinePremiumFeature(),
        SearchPremiumFeature(),
        DietPremiumFeature()
    )

    // Collapses every card except the one at [excludeIndex]
    private fun collapseOthers(excludeIndex: Int) {
        val lastIndex = itemCount
        if (lastIndex > 0) {
            for (i in 0 until lastIndex) {
                if (i == excludeIndex) {
                    continue
                }
                // collapse returns early on cards that are not expanded, so only an expanded card
                // is changed or animated here.
                retrieveItemViewAtPosition(i).collapse()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder =
        FeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.premium_card, parent, false)
        )

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // The card toggles itself before the others are collapsed. The lambda captures the
        // position given at bind time, so a tap at position 1 collapses positions 0 and 2.
        holder.bind(premiumFeatures[position]) {
            holder.toggle()
            collapseOthers(position)
        }
    }

    override fun getItemCount(): Int = premiumFeatures.size

    class FeatureViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private var expanded = false

        // Height recorded on collapse and restored on expand; -1 until the first collapse
        private var collapsedHeight: Int = -1

        // This value is also expected to be set before being first used
        private var isDietCard: Boolean = false

        private val titleView = itemView.findViewById<TextView>(R.id.tv_premium_title)
        private val subTitleView = itemView.findViewById<TextView>(R.id.tv_premium_subTitle)
        private val iconView = itemView.findViewById<ImageView>(R.id.iv_premium_icon)
        private val imageView = itemView.findViewById<ImageView>(R.id.iv_premium_image)
        private val textView = itemView.findViewById<TextView>(R.id.tv_premium_text)

        private val expandableLayout = itemView.findViewById<View>(R.id.expandable_layout)

        private val dietDetailsLayout = itemView.findViewById<View>(R.id.expandable_layout_diet_details)

        private val footerView = itemView.findViewById<View>(R.id.premium_footer)
        private val footerIconView = itemView.findViewById<ImageView>(R.id.iv_premium_footerIcon)
        private val footerTextView = itemView.findViewById<TextView>(R.id.tv_premium_footerText)

        private val expandMoreIcon = itemView.findViewById<ImageView>(R.id.iv_expand_more)

        private fun animateHeight(
            startHeight: Int,
            endHeight: Int,
            duration: Long,
            view: View,
        ) {
            ValueAnimator.ofInt(startHeight, endHeight)
                .apply {
                    interpolator = FastOutSlowInInterpolator()
                    this.duration = duration
                    addUpdateListener(PremiumViewAnimatorListener(view))
                }.start()
        }

        /**
         * Updates the views with the provided [premiumFeature] values
         *
         */
        fun bind(premiumFeature: PremiumFeature, clickListener: (View) -> Unit) {
            // Set before anything else because collapse and expand branch on it. A recycled holder
            // bound to a different feature gets the flag reset here.
            isDietCard = premiumFeature is DietPremiumFeature

            titleView?.setText(premiumFeature.titleRes)
            subTitleView?.setText(premiumFeature.subtitleRes)
            iconView?.setImageResource(premiumFeature.imageRes)
            imageView?.setImageResource(premiumFeature.drawableRes)
            textView?.setText(premiumFeature.descriptionRes)

            val footerRes = premiumFeature.footerRes
            if (footerRes != null) {
                // The footer icon is replaced only when downloadIconRes is non-null. Otherwise it
                // keeps whatever icon this holder last showed.
                footerTextView.setText(footerRes)
                footerView.visibility = View.VISIBLE

                // If Footer icon resource was provided, update the icon
                premiumFeature.downloadIconRes?.let { icon ->
                    footerIconView.setImageResource(icon)
                }
            } else {
                // Remove footer
                footerTextView?.text = ""
                footerView.visibility = View.GONE
            }

            itemView.setOnClickListener(PremiumViewClickListener(clickListener))
        }

        fun collapse() {
            if (!expanded) {
                return
            }

            // The height is read before visibility changes. For example, a section 480 px tall
            // stores 480, which expand later restores, and then animates from 480 to 0.
            collapsedHeight = if (isDietCard) {
                dietDetailsLayout.height
            } else {
                expandableLayout.height
            }

            // The diet card keeps its details INVISIBLE so they still take part in layout during
            // the shrink. Other cards hide the diet section entirely.
            dietDetailsLayout.visibility = if (isDietCard) {
                View.INVISIBLE
            } else {
                View.GONE
            }

            expandableLayout.visibility = if (isDietCard) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The image fades in 100 ms, half of the 200 ms height animation, so it is gone before
            // the section finishes shrinking.
            imageView.animate().alpha(0f).setDuration(100).start()
            expandMoreIcon.animate().rotation(0f).start()

            animateHeight(
                collapsedHeight,
                0,
                200L,
                if (isDietCard) {
                    dietDetailsLayout
                } else {
                    expandableLayout
                }
            )

            // Cleared only at the end. A collapse on an already collapsed card returns before
            // reaching this point.
            expanded = false
        }

        fun expand() {
            if (expanded) {
                return
            }

            if (isDietCard) {
                // Before any collapse this is -1, which equals
                // ViewGroup.LayoutParams.MATCH_PARENT. After a collapse it is the height measured
                // just before shrinking.
                dietDetailsLayout.layoutParams.height = collapsedHeight
            } else {
                expandableLayout.layoutParams.height = collapsedHeight
            }

            dietDetailsLayout.visibility = if (isDietCard) {
                View.VISIBLE
            } else {
                View.GONE
            }

            expandableLayout.visibility = if (isDietCard) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The alpha is restored instantly, unlike the animated fade in collapse.
            imageView.alpha = 1f
            expandMoreIcon.animate().rotation(180f).start()

            if (isDietCard) {
                // Needed so the new layoutParams height is measured and applied.
                dietDetailsLayout.requestLayout()
            } else {
                expandableLayout.requestLayout()
            }

            expanded = true
        }

        fun toggle() {
            when {
                expanded -> collapse()
                else -> expand()
            }
        }

        companion object {
            /**
             * Each animator frame sets the height on the view's next frame.
             */
            @JvmStatic
            fun postHeightUpdateFromAnimator(view: View, animator: ValueAnimator) {
                // View.post runs the runnable later on the UI thread, after the current animator
                // callback returns.
                view.post(PremiumViewRunnable(view, animator))
            }

            @JvmStatic
            fun updateHeightFromAnimator(view: View, animator: ValueAnimator) {
                // The cast holds because animateHeight builds the animator with ofInt, so every
                // animated value is an Int.
                view.layoutParams.height = animator.animatedValue as Int
                view.requestLayout()
            }

            /**
             * Forwards the view straight to the listener, returning whatever it returns.
             */
            @JvmStatic
            fun invokeListener(listener: (View) -> Unit, view: View) = listener(view)
        }
    }
}
