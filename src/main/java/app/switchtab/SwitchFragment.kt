/*
 * Shows a paged list of product recommendations driven by SwitchViewModel. onViewCreated installs
 * an empty adapter, observes the UI state and scroll events, starts the view model's listeners and
 * requests the first page. Each incoming state shows exactly one of three views: the spinner, the
 * empty view or the list. A performance trace runs from onStart until the next results arrive. A
 * tapped product opens a screen for result, and a scan log id sent back from it is handed to the
 * view model for deletion.
 */
package app.switchtab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.presentation.ProductRepository
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.ProductDetails.ProductDetailActivity
import io.talvilia.android.R
import io.talvilia.android.Reco.RecoActivity
import io.talvilia.android.Switch.SwitchViewModel
import io.talvilia.android.Tools.CustomFontTextView
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.hideView
import io.talvilia.android.Tools.showView
import javax.inject.Inject

/**
 * Acting as the adapter's ProductActionListener is how product taps and load-more requests reach
 * this fragment.
 */
class SwitchFragment : BaseFragment(), RecommendationAdapter.ProductActionListener {

    @Inject
    lateinit var productRepository: ProductRepository
    private val viewModel by viewModels<SwitchViewModel>()

    /**
     * Non-null only between onStart and the next showResults; afterwards it is null, so later
     * pages are not measured.
     */
    private var performanceTrace : Trace? = null

    /**
     * lifecycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_tab_switch, container, false)

    override fun onStart() {
        super.onStart()
        Tools.logDebug("SwitchFragment", "onStart")
        // A fresh trace is created on every start, so each return to the tab measures the time
        // until results are shown again.
        performanceTrace = FirebasePerformance.getInstance().newTrace("recommendations_perfs")
        performanceTrace!!.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycler_view).also {
            it.setHasFixedSize(true)
            // The adapter starts with no items; rows arrive only through submitList in
            // showResults.
            it.adapter = RecommendationAdapter(arrayListOf<SwitchItem>(), this)
        }

        // Listeners from ViewModel
        viewModel.uiStateLive.observe(viewLifecycleOwner, Observer { state -> dispatchState(state) })
        // The event's value is ignored; any emission scrolls the list back to the top.
        viewModel.event.observe(viewLifecycleOwner, Observer { onScrollRequest() })
        viewModel.initFilterListener()
        viewModel.initNewScanLogListener()
        // The first request passes true, while load-more requests call getRecommendations with its
        // default argument.
        viewModel.getRecommendations(true)
    }

    /**
     * UI Feedback
     */
    private fun showResults(result: UiSwitchResult) {
        performanceTrace?.apply {
            // The count covers every entry in itemList, including any loader row it contains.
            putMetric("products_count", result.itemList.size.toLong())
            stop()
        }
        // Clearing the field keeps later result pages from touching a trace that is already
        // stopped.
        performanceTrace = null

        // The !! throws if the view is gone, but the observers are bound to viewLifecycleOwner, so
        // these callbacks only run while the view exists.
        view?.findViewById<View>(R.id.empty_view)!!.hideView()
        view?.findViewById<View>(R.id.loading_spinner)!!.hideView()
        view?.findViewById<RecyclerView>(R.id.recycler_view)!!.also {
            it.showView()
            (it.adapter as? RecommendationAdapter)?.submitList(result.itemList, result.fromRefresh)
        }
    }

    private fun showError(error: NoRecommendation) {
        view?.findViewById<View>(R.id.recycler_view)!!.hideView()
        view?.findViewById<View>(R.id.loading_spinner)!!.hideView()
        view?.findViewById<View>(R.id.empty_view)!!.showView()
        // The error state supplies the string and drawable resource ids for the title, description
        // and icon.
        view?.findViewById<CustomFontTextView>(R.id.empty_title)!!.setText(error.titleRes)
        view?.findViewById<TextView>(R.id.empty_description)!!.setText(error.descRes)
        view?.findViewById<ImageView>(R.id.empty_image)!!.setImageResource(error.iconRes)
    }

    private fun showLoading() {
        view?.findViewById<View>(R.id.recycler_view)!!.hideView()
        view?.findViewById<View>(R.id.empty_view)!!.hideView()
        view?.findViewById<View>(R.id.loading_spinner)!!.showView()
    }

    /**
     * Observers' listeners
     */
    private fun dispatchState(state: SwitchState?) {
        // NoMoreRecommendations shows the spinner rather than an empty view. A null state leaves
        // the current views as they are.
        when (state) {
            is NoMoreRecommendations -> showLoading()
            is NoRecommendation -> showError(state)
            is UiSwitchResult -> showResults(state)
            null -> {}
        }
    }

    private fun onScrollRequest() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)!!.scrollToPosition(0)
    }

    /**
     * Each call fetches the next page via getRecommendations with its default argument, unlike the
     * initial call with true.
     */
    override fun onLoadMoreRequested() = viewModel.getRecommendations()

    /**
     * Delete scanLog
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for this fragment's request code, with RESULT_OK and data, are handled. A
        // result without a "scanLogId" extra does nothing.
        if (requestCode == OPEN_PRODUCT_DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("scanLogId")?.let {
                viewModel.deleteScanLog(it)
            }
        }
    }

    /**
     * Click listener
     */
    override fun onActionSelected(product: Product<*>, action: String) {
        // The default destination, replaced by RecoActivity for any action other than "bad" or
        // "good".
        var activityClass: Class<*> = ProductDetailActivity::class.java
        if (product == null) return
        // The view model's scan log id for this product is passed on as ARG_SCAN_ID.
        val scanId = viewModel.findScanLogId(product)
        // For example, "good" gives caller "SwitchGood" and opens ProductDetailActivity, while any
        // other action such as "reco" gives caller "" and opens RecoActivity.
        val caller = when (action) {
            "bad" -> "SwitchBad"
            "good" -> "SwitchGood"
            else -> {
                activityClass = RecoActivity::class.java
                ""
            }
        }
        // Both destinations are started with the same request code, so a scan log id returned from
        // either screen leads to a deletion in onActivityResult.
        NavigationManager.getInstance()
            .putString("ARG_CALLER", caller)
            .putString("ARG_SCAN_ID", scanId)
            .withProduct(product)
            .withProductType(if (product is FoodProduct) ProductDetailActivity.FOOD_TYPE else ProductDetailActivity.DEFAULT_TYPE)
            .withTransitionType(2)
            .startForResult(requireActivity(), activityClass, OPEN_PRODUCT_DETAIL_REQUEST_CODE)
    }

    companion object {
        /**
         * This code ties results in onActivityResult back to screens started by onActionSelected.
         */
        private const val OPEN_PRODUCT_DETAIL_REQUEST_CODE = 3333
    }
}
