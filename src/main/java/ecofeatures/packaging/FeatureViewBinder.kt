/*
 * Binds one EcoFeature to a row view, filling icon, texts, badge, arrow and check mark from the
 * feature and attaching its optional detail view inside an ExpandableView. The binder registers
 * itself as the feature's listener, so refresh re-renders the row. createView must run first to
 * set the root view and inflater. bindExpanders then supplies the activity and the expander list
 * shared with other rows, and the detail view is attached only once both have run. Attachment is
 * posted and rebuilds the expander each time, carrying over its expanded state.
 */
package ecofeatures.packaging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import io.talvilia.android.ProductDetails.EcoFeatures.EcoFeature
import io.talvilia.android.R
import io.talvilia.android.Tools.ExpandableView

class FeatureViewBinder(private val feature: EcoFeature) : EcoFeatureListener {

    private var rootView: View? = null
    private var inflater: LayoutInflater? = null
    private var expanders: ArrayList<ExpandableView>? = null

    /**
     * Expanded state recorded on the last click, used when there is no expander yet to read it
     * from.
     */
    private var wasExpanded: Boolean = false
    private var expander: ExpandableView? = null
    private var activity: FragmentActivity? = null
    /**
     * Controls divider visibility only; createView overwrites it with isAlwaysExpanded.
     */
    private var expanded = true

    init {
        feature.setListener(this)
    }

    override fun refresh() {
        render()
    }

    fun bindExpanders(activity: FragmentActivity, expanders: ArrayList<ExpandableView>) {
        this.expanders = expanders
        this.activity = activity
        // Renders now only if the feature is ready; otherwise rendering waits for a refresh call.
        if (feature.isReady) render()
    }

    fun render() {
        // Does nothing before createView has set rootView.
        val view = rootView ?: return

        view.findViewById<ImageView>(R.id.feature_icon)
            .setImageResource(feature.getIconRes())

        view.findViewById<TextView>(R.id.feature_title)
            .text = feature.getTitle(view.context)

        view.findViewById<TextView>(R.id.feature_description)
            .text = feature.getDescription(view.context)

        view.findViewById<TextView>(R.id.feature_score)
            .text = feature.getSecondaryText()

        feature.getBadge()?.let {
            view.findViewById<ImageView>(R.id.feature_round)
                .setImageResource(it)
        }

        view.findViewById<View>(R.id.divider_1)
            .visibility = if (expanded) View.VISIBLE else View.INVISIBLE
        view.findViewById<View>(R.id.divider_2)
            .visibility = if (expanded) View.VISIBLE else View.INVISIBLE

        val arrow = view.findViewById<ImageView>(R.id.feature_arrow)
        if (arrow != null) {
            arrow.visibility = View.VISIBLE
            // The arrow icon reflects how the row responds; Label and None rows hide it.
            when (feature.getType()) {
                EcoFeature.DisplayType.Expandable -> arrow.setImageResource(R.mipmap.ic_arrow_bottom)
                EcoFeature.DisplayType.DetailView -> arrow.setImageResource(R.mipmap.ic_info_grey)
                EcoFeature.DisplayType.BottomSheet -> arrow.setImageResource(R.mipmap.ic_right_arrow)
                EcoFeature.DisplayType.Label -> arrow.visibility = View.INVISIBLE
                EcoFeature.DisplayType.None -> arrow.visibility = View.INVISIBLE
            }
        }

        view.findViewById<ImageView>(R.id.check_mark)?.visibility =
            if (feature.getType() == EcoFeature.DisplayType.Label) View.VISIBLE else View.INVISIBLE

        val layoutInflater = inflater
        val currentActivity = activity
        if (layoutInflater != null && currentActivity != null) {
            val detailView = feature.createView(
                layoutInflater,
                view as ViewGroup,
                currentActivity.supportFragmentManager
            )
            if (detailView != null) {
                val container = view.findViewById<LinearLayoutCompat>(
                    R.id.feature_detail_view_container
                )
                if (container != null) {
                    // Old detail views are cleared right away, while the new one is added in a
                    // posted run after this render returns.
                    container.removeAllViews()
                    view.post { attachDetailView(detailView, container, this, view) }
                }
            }
        }

        if (feature is FeatureClickHandler) {
            // For features without a detail view this is the row's click action; when a detail
            // view is attached, the posted attachDetailView replaces it with the expand toggle.
            view.setOnClickListener { onActionClick(this, view) }
        }

        view.post { requestLayoutOf(view) }
    }

    fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        isAlwaysExpanded: Boolean
    ): View {
        inflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.environment_features, container, false)
        rootView = view
        expanded = isAlwaysExpanded
        return view
    }

    companion object {

        // Replaces this feature's previous expander, keeping its expanded state.
        private fun attachDetailView(
            detailView: View,
            container: LinearLayoutCompat,
            binder: FeatureViewBinder,
            root: View
        ) {
            // A feature may return the same cached detail view on every render, so it is detached
            // from its old parent first; addView throws for a view that already has a parent.
            detailView.parent?.let { (it as ViewGroup).removeView(detailView) }
            container.addView(detailView)

            val wasExpanded = binder.expander?.isExpanded() ?: binder.wasExpanded
            // Removing the old expander keeps one entry per binder in the shared list.
            binder.expander?.let { binder.expanders?.remove(it) }

            val messageArrow = root.findViewById<View>(R.id.feature_arrow)
            val newExpander = ExpandableView(root, wasExpanded, container, messageArrow)
            binder.expander = newExpander
            (binder.feature as? ExpandableView.ToggleListener)?.let {
                newExpander.listener = it
            }

            root.setOnClickListener { onFeatureClick(binder, root) }
            binder.expanders?.add(newExpander)
        }

        private fun onFeatureClick(binder: FeatureViewBinder, root: View) {
            binder.expander?.toggle(binder.expanders)
            // Stores the new state so a rebuilt expander starts the same way; false if there is no
            // expander.
            binder.wasExpanded = binder.expander?.isExpanded() ?: false
        }

        private fun onActionClick(binder: FeatureViewBinder, root: View) {
            // Without a bound activity the click is ignored; the cast holds because this listener
            // is only set when the feature is a FeatureClickHandler.
            binder.activity?.let { activity ->
                (binder.feature as FeatureClickHandler).onFeatureActivated(activity)
            }
        }

        private fun requestLayoutOf(view: View) {
            view.requestLayout()
        }
    }
}
