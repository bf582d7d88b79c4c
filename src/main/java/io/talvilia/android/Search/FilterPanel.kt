/*
 * FilterPanel drives a search filter panel: radio groups pick a product type and grade, chip
 * groups pick categories and brands, and buttons apply or reset, with every change reported to a
 * FilterListener. Changes go through triggerSearch, which reads the checked radio buttons and the
 * shared selection lists, calls the listener, then refreshes header labels and the count badge.
 * publishCategories and publishBrands rebuild chips from facet hits, and each chip's listener
 * edits selectedCategories or selectedBrands in place. The state field lets resetFilters change
 * many controls without one search per change, and onclick keeps at most one header section open.
 */
package io.talvilia.android.Search

import android.animation.ValueAnimator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import io.talvilia.android.R
import io.talvilia.android.Search.SearchResultParser.FacetHit
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.AnimationTools

class FilterPanel(
    private val rootView: View,
    val listener: FilterListener
) {

    interface FilterListener {
        fun onSearchParamsChanged(
            type: String?,
            grade: String?,
            categories: ArrayList<String>,
            brands: ArrayList<String>,
            isApply: Boolean
        )
        fun onScanLogChanged(enabled: Boolean)
    }

    /**
     * Settling makes triggerSearch return at once, so control changes made during resetFilters
     * fire no searches.
     */
    enum class FilterState { Idle, Settling }

    private var state = FilterState.Idle

    private val brandContainer: ChipGroup = rootView.findViewById(R.id.product_brand_container)
    private val categoryContainer: ChipGroup = rootView.findViewById(R.id.product_category_container)

    private var brands = ArrayList<FacetHit>()
    private var categories = ArrayList<FacetHit>()

    /**
     * These lists are handed by reference to each chip listener and to onSearchParamsChanged, so
     * they are only emptied in place, never replaced.
     */
    private var selectedBrands = ArrayList<String>()
    private var selectedCategories = ArrayList<String>()

    /**
     * Cached from the first parentView passed to updateFilterIcon that holds a badge; while null,
     * badge updates do nothing.
     */
    private var badgeView: TextView? = null
    /**
     * The header view whose section was last opened through onclick, or null when none is open.
     */
    private var openHeader: View? = null

    // Header listeners for brands and categories, created once
    private var brandHeaderListener: ToggleVisibilityListener? = null
    private var categoryHeaderListener: ToggleVisibilityListener? = null

    init {
        val typeContainer = rootView.findViewById<RadioGroup>(R.id.product_type_container)
        val typeLabel = rootView.findViewById<TextView>(R.id.product_type_label)
        val gradeContainer = rootView.findViewById<RadioGroup>(R.id.product_grade_container)
        val gradeLabel = rootView.findViewById<TextView>(R.id.product_grade_label)

        // The "all" buttons are checked before the listeners are attached, so building the panel
        // fires no search.
        typeContainer.check(R.id.search_type_all)
        typeContainer.setOnCheckedChangeListener { _, _ -> triggerSearch(false) }

        gradeContainer.check(R.id.search_grade_all)
        gradeContainer.setOnCheckedChangeListener { _, _ -> triggerSearch(false) }

        rootView.findViewById<View>(R.id.product_type_header)
            .setOnClickListener(
                ExpandingHeaderListener(
                    typeContainer, typeLabel, false,
                    ::onclick
                )
            )

        rootView.findViewById<View>(R.id.product_grade_header)
            .setOnClickListener(
                ExpandingHeaderListener(
                    gradeContainer, gradeLabel, false,
                    ::onclick
                )
            )

        rootView.findViewById<AppCompatButton>(R.id.button_validate)
            .setOnClickListener { triggerSearch(true) }
        rootView.findViewById<AppCompatButton>(R.id.button_reset)
            .setOnClickListener { resetFilters() }
        rootView.findViewById<SwitchCompat>(R.id.search_switch_scan_log)
            .setOnCheckedChangeListener { _, isChecked -> listener.onScanLogChanged(isChecked) }
    }

    /**
     * isApply is true only from the validate button; radio and chip changes pass false.
     */
    private fun triggerSearch(isApply: Boolean) {
        if (state != FilterState.Idle) return
        Tools.logInfo("updateSearch")
        val type = getTypeFilter()
        val grade = getGradeFilter()
        listener.onSearchParamsChanged(type, grade, selectedCategories, selectedBrands, isApply)
        updateTypeLabel()
        updateGradeLabel()
        setCountLabel(
            selectedCategories.size,
            rootView.findViewById(R.id.product_category_label),
            R.plurals.x_category
        )
        setCountLabel(
            selectedBrands.size,
            rootView.findViewById(R.id.product_brand_label),
            R.plurals.x_brand
        )
        updateFilterBadge(type, grade, selectedCategories, selectedBrands)
    }

    fun publishCategories(categories: ArrayList<FacetHit>) {
        Tools.logInfo("publish categories: ${categories.size}")
        // The incoming list is cut to six, then each selected category missing from it is put at
        // the front with count 0, so a checked chip stays on screen when new facets no longer list
        // it; contains relies on FacetHit's equality.
        this.categories = categories.trimToSix()
        categoryContainer.removeAllViews()
        selectedCategories.forEach {
            val hit = FacetHit(it, 0)
            if (!this.categories.contains(hit)) {
                this.categories.add(0, hit)
            }
        }
        this.categories.forEach { addChip(it, categoryContainer, selectedCategories) }
        categoryContainer.setOnCheckedChangeListener { _, _ -> triggerSearch(false) }
        categoryContainer.requestLayout()

        // Initialize just once
        if (categoryHeaderListener == null) {
            // ToggleVisibilityListener sets the container GONE in its init, so the category
            // section starts collapsed the first time categories are published.
            categoryHeaderListener = ToggleVisibilityListener(
                categoryContainer,
                rootView.findViewById(R.id.product_category_label),
                ::onclick
            )
            rootView.findViewById<View>(R.id.product_category_header)
                .setOnClickListener(categoryHeaderListener)
        }
    }

    fun publishBrands(brands: ArrayList<FacetHit>) {
        Tools.logInfo("publish brands: ${brands.size}")
        // Same steps as publishCategories, applied to brands and selectedBrands.
        this.brands = brands.trimToSix()
        brandContainer.removeAllViews()
        selectedBrands.forEach {
            val hit = FacetHit(it, 0)
            if (!this.brands.contains(hit)) {
                this.brands.add(0, hit)
            }
        }
        this.brands.forEach { addChip(it, brandContainer, selectedBrands) }
        brandContainer.setOnCheckedChangeListener { _, _ -> triggerSearch(false) }
        brandContainer.requestLayout()

        // Initialize just once
        if (brandHeaderListener == null) {
            brandHeaderListener = ToggleVisibilityListener(
                brandContainer,
                rootView.findViewById(R.id.product_brand_label),
                ::onclick
            )
            rootView.findViewById<View>(R.id.product_brand_header)
                .setOnClickListener(brandHeaderListener)
        }
    }

    /**
     * A non-empty filterState shows the filter icon; an empty string hides it and scales the badge
     * away; null leaves both unchanged.
     */
    fun updateFilterIcon(filterState: String?, parentView: View?) {
        val badge = parentView?.findViewById<View>(R.id.search_filter_icon)
        if (badgeView == null) badgeView = parentView?.findViewById(R.id.badge)

        when {
            badge?.visibility != View.VISIBLE && !filterState.isNullOrEmpty() ->
                badge?.visibility = View.VISIBLE
            filterState?.isEmpty() == true && badge?.visibility != View.INVISIBLE -> {
                badge?.visibility = View.INVISIBLE
                badgeView?.let { AnimationTools.hideWithScale(it) }
            }
        }
    }

    /**
     * Each active filter adds its own bit: type 1, grade 2, brands 4, categories 8; a grade plus
     * some brands gives 2 + 4 = 6.
     */
    fun getFilterSum(): Int {
        var sum = 0
        if (getTypeFilter() != null) sum += 1
        if (getGradeFilter() != null) sum += 2
        if (selectedBrands.isNotEmpty()) sum += 4
        if (selectedCategories.isNotEmpty()) sum += 8
        Log.d("FilterSearch", "filterSum = $sum")
        return sum
    }

    /**
     * The "all" button, or no checked button, maps to null, which means no type filter.
     */
    private fun getTypeFilter(): String? =
        when (rootView.findViewById<RadioGroup>(R.id.product_type_container).checkedRadioButtonId) {
            R.id.search_type_food -> "food"
            R.id.search_type_cosmetics -> "cosmetics"
            else -> null
        }

    /**
     * The grade buttons map to the strings "75", "50" and "25"; any other button gives null.
     */
    private fun getGradeFilter(): String? =
        when (rootView.findViewById<RadioGroup>(R.id.product_grade_container).checkedRadioButtonId) {
            R.id.search_grade_excellent -> "75"
            R.id.search_grade_good -> "50"
            R.id.search_grade_poor -> "25"
            else -> null
        }

    private fun updateTypeLabel() {
        val label = rootView.findViewById<TextView>(R.id.product_type_label)
        val text = when (rootView.findViewById<RadioGroup>(R.id.product_type_container).checkedRadioButtonId) {
            R.id.search_type_food -> rootView.context.getString(R.string.search_param_product_type_food)
            R.id.search_type_cosmetics -> rootView.context.getString(R.string.search_param_product_type_cosmetics)
            else -> rootView.context.getString(R.string.search_param_product_type_all)
        }
        label.text = text
    }

    private fun updateGradeLabel() {
        val label = rootView.findViewById<TextView>(R.id.product_grade_label)
        // The label copies the text of whichever grade radio button is checked.
        val btn = rootView.findViewById<TextView>(
            rootView.findViewById<RadioGroup>(R.id.product_grade_container).checkedRadioButtonId
        )
        label.text = btn.text
    }

    /**
     * With size 0 the label is cleared; with size 3 the plural string for quantity 3 is chosen and
     * formatted with 3.
     */
    private fun setCountLabel(size: Int, label: TextView?, pluralId: Int) {
        if (label != null) {
            val text = if (size > 0) {
                String.format(
                    rootView.context.resources.getQuantityText(pluralId, size).toString(),
                    size
                )
            } else ""
            label.text = text
        }
    }

    private fun resetFilters() {
        // Lock the listener
        state = FilterState.Settling

        // These check calls fire the radio group listeners, which return early because the state
        // is Settling.
        rootView.findViewById<RadioGroup>(R.id.product_type_container).check(R.id.search_type_all)
        rootView.findViewById<RadioGroup>(R.id.product_grade_container).check(R.id.search_grade_all)

        // Chips are unchecked and the lists emptied in place, so chip listeners keep updating the
        // same lists.
        brandContainer.clearCheck()
        categoryContainer.clearCheck()
        selectedBrands.clear()
        selectedCategories.clear()

        // Reset the listener
        state = FilterState.Idle

        // Run one search with the cleared filters
        triggerSearch(false)
    }

    private fun updateFilterBadge(
        type: String?, grade: String?,
        categories: ArrayList<String>, brands: ArrayList<String>
    ) {
        // Counts the filters that are set: type "food", no grade, some categories and no brands
        // give 2.
        val activeCount = listOf(type, grade, if (categories.isNotEmpty()) "yes" else null,
            if (brands.isNotEmpty()) "yes" else null).count { it != null }

        if (activeCount > 0) {
            badgeView?.let {
                if (it.visibility != View.VISIBLE) {
                    // Only animated in when not already visible, so repeated searches do not
                    // replay the show animation.
                    AnimationTools.show(it)
                }
            }
            badgeView?.text = activeCount.toString()
        } else
            badgeView?.let { AnimationTools.hideWithScale(it) }
    }

    // Inflates a chip for the hit and keeps the selection collection in sync with it
    fun addChip(hit: FacetHit, container: ChipGroup, selectionCollection: ArrayList<String>) {
        val chip = LayoutInflater.from(container.context)
            ?.inflate(R.layout.search_chip, container, false) as Chip
        chip.text = "${hit.value} (${hit.count})"
        // The chip is checked before its listener is attached, so restoring a selection neither
        // adds the value again nor fires a search.
        if (selectionCollection.contains(hit.value)) chip.isChecked = true
        container.addView(chip)
        chip.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectionCollection.add(hit.value)
            } else {
                selectionCollection.remove(hit.value)
            }
            // Every chip toggle runs a search at once; during reset the Settling state stops it.
            triggerSearch(false)
        }
    }

    // Keep at most the first six items
    private fun <T> ArrayList<T>.trimToSix(): ArrayList<T> =
        if (isNotEmpty() && size >= 6) ArrayList(subList(0, 6)) else this

    // if a panel is already open and another one is open, close the previous one
    private fun onclick(view: View?, isChecked: Boolean) {
        // Opening a new section clicks the open one, whose listener calls onclick with false and
        // clears openHeader; openHeader is then set to the new view, so only one section stays
        // open.
        if (isChecked) {
            if (view != openHeader) openHeader?.performClick()
            openHeader = view
        } else {
            openHeader = null
        }
    }

    /**
     * Opens and closes a section by switching its visibility between VISIBLE and GONE, without a
     * height animation.
     */
    class ToggleVisibilityListener(
        private val header: View?,
        val label: TextView?,
        private val onToggle: ((View?, Boolean) -> Unit)?
    ) : View.OnClickListener {

        init {
            header?.visibility = View.GONE
        }

        override fun onClick(v: View?) {
            // The state is read before the change, so onToggle receives the new open state before
            // the visibility is switched.
            val expanded = header?.visibility == View.VISIBLE
            onToggle?.invoke(v, !expanded)

            header?.visibility = if (expanded) View.GONE else View.VISIBLE

            // Arrow rotation
            val anim = RotateAnimation(
                if (expanded) 180f else 0f,
                if (expanded) 0f else 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.interpolator = AccelerateInterpolator()
            anim.duration = 200
            anim.fillAfter = true
            v?.findViewById<ImageView>(R.id.icon_arrow)?.startAnimation(anim)

            // Fade the label
            val alphaAnimator = ValueAnimator.ofFloat(if (expanded) 0f else 1f,
                if (expanded) 1f else 0f)
            // Opening fades the label from 1 to 0, closing fades it back from 0 to 1.
            alphaAnimator.duration = 150
            alphaAnimator.addUpdateListener(HistoryShimmerPulseListener(this))
            alphaAnimator.start()
        }

        companion object {
            @JvmStatic
            fun animatePulse(holder: ToggleVisibilityListener, animator: ValueAnimator) {
                // Copies the animator's current float value into the label's alpha.
                holder.label?.alpha = animator.animatedValue as Float
            }
        }
    }

    /**
     * Open means layoutParams.height equals expandedHeight, the full measured height; closed is
     * height 0.
     */
    class ExpandingHeaderListener(
        val header: View?,
        val label: TextView?,
        startExpanded: Boolean = false,
        private val onToggle: ((View?, Boolean) -> Unit)? = null
    ) : View.OnClickListener {

        /**
         * The full height of the header when open; 0 until it has been measured.
         */
        var expandedHeight = 0

        init {
            if (header != null) expandedHeight = header.height
            if (startExpanded) {
                expandedHeight = header?.height ?: 0
                header?.requestLayout()
            } else {
                // Starting collapsed waits for the first layout pass that gives a non-zero height,
                // stores it as expandedHeight, removes the listener and sets the height to 0.
                header?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (expandedHeight == 0) expandedHeight = header?.height ?: 0
                        if (expandedHeight != 0) {
                            header?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            header?.layoutParams?.height = 0
                            header?.requestLayout()
                        }
                    }
                })
            }
        }

        override fun onClick(view: View?) {
            // Open is taken to mean the layout height equals expandedHeight; any other height,
            // such as 0, counts as closed.
            val isExpanded = header?.layoutParams?.height == expandedHeight
            onToggle?.invoke(view, !isExpanded)

            // Arrow rotation
            val rotation = RotateAnimation(
                if (isExpanded) 180f else 0f,
                if (isExpanded) 0f else 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                interpolator = AccelerateInterpolator()
                duration = 200
                fillAfter = true
            }
            view?.findViewById<ImageView>(R.id.icon_arrow)?.startAnimation(rotation)

            // Expand or collapse
            ValueAnimator.ofInt(
                if (isExpanded) expandedHeight else 0,
                if (isExpanded) 0 else expandedHeight
            ).apply {
                // The height animates from expandedHeight to 0 when closing, or from 0 to
                // expandedHeight when opening, using the animator's default duration.
                interpolator = AccelerateInterpolator()
                addUpdateListener(HistoryShimmerSlideListener(this@ExpandingHeaderListener))
            }.start()

            // Fade alpha
            ValueAnimator.ofFloat(
                if (isExpanded) 0f else 1f,
                if (isExpanded) 1f else 0f
            ).apply {
                duration = 150
                addUpdateListener(HistoryShimmerFadeListener(this@ExpandingHeaderListener))
            }.start()
        }

        companion object {
            @JvmStatic
            fun animateSlide(holder: ExpandingHeaderListener, animator: ValueAnimator) {
                // Writes the animated height into the header's layout params and requests layout
                // so the new height takes effect.
                val value = animator.animatedValue as Int
                holder.header?.layoutParams?.height = value
                holder.header?.requestLayout()
            }

            @JvmStatic
            fun animateFade(holder: ExpandingHeaderListener, animator: ValueAnimator) {
                holder.label?.alpha = animator.animatedValue as Float
            }
        }
    }
}
