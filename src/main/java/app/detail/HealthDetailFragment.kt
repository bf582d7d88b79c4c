/*
 * Shows a product's health details and a swipeable list of recommended alternative products.
 * `create` stores the host's root view and scroll fraction on a new instance. `bindProduct` can
 * run before or after `onViewCreated`: before it, only the product is stored, and `onViewCreated`
 * binds it later while `isBound` is false. Binding swaps in a food or cosmetic details renderer,
 * expands it into the root view, then shows a special grade legend, asks the view model for
 * recommendations, or falls back to `refreshLegend`. The view model's state is observed for the
 * view's lifetime and routed to loading, empty or list displays.
 */
package app.detail

import android.animation.ArgbEvaluator
import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.presentation.CategoryFilter
import app.presentation.CategoryRepository
import app.presentation.NutritionCountries
import app.presentation.ProductRepository
import app.realm.ReferenceRepository
import io.talvilia.android.Main.WebActivity
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Honey
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.ProductInterface
import io.talvilia.android.Model.Salt
import io.talvilia.android.ProductDetails.CosmeticDetailsSheet
import io.talvilia.android.ProductDetails.EmptyRecoResult
import io.talvilia.android.ProductDetails.ExpandableSection
import io.talvilia.android.ProductDetails.HealthDetailViewModel
import io.talvilia.android.ProductDetails.ProductDetailActivity
import io.talvilia.android.ProductDetails.RecoLoadingState
import io.talvilia.android.ProductDetails.RecoResult
import io.talvilia.android.ProductDetails.RecommendationAdapter
import io.talvilia.android.ProductDetails.UiRecoResult
import io.talvilia.android.R
import io.talvilia.android.Reco.RecoActivity
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.NetworkUtils
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.hideView
import io.talvilia.android.Tools.showView
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.deprecaded.HelpEditProductDispatcher
import io.talvilia.android.scanner.ScanActivity
import java.util.Locale
import javax.inject.Inject

class HealthDetailFragment : HiltBaseFragment() {
    
    /**
     * Host view the renderers expand into; `applyScrollFraction` also recolors its header spacer
     * and scroll view.
     */
    private var rootView: View? = null
    /**
     * Last blend fraction, kept so `onViewCreated` can reapply it once the view exists.
     */
    private var scrollOffset: Float? = null
    private var product: ProductInterface? = null
    private var detailsView: View? = null
    /**
     * Current details section; `bindProduct` replaces it and collapses it first only when the
     * product type changes between food and cosmetic.
     */
    private var detailsRenderer: ExpandableSection? = null
    private var categoryName: String? = null
    /**
     * Until this is true, `bindProduct` only stores the product and returns.
     */
    private var isViewCreated = false
    private val viewModel: HealthDetailViewModel by viewModels()
    private var isBound = false
    
    @Inject lateinit var localRealmService: ReferenceRepository
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var productRepository: ProductRepository

    // ================================// 1. LIFECYCLE & CREATION
    // ================================
    
    companion object {
        /**
         * Static entry points that forward to the owner's private handlers; the trailing `view`
         * argument is not read by most of them.
         */
        @JvmStatic fun onButterLinkClick(target: View, owner: HealthDetailFragment, view: View) = owner.onFindMoreClicked(target)
        /**
         * `onLegendResetClick` builds a click function, which is invoked here at once with the
         * view.
         */
        @JvmStatic fun onArticleClick(type: Class<*>, owner: HealthDetailFragment, view: View) = owner.onLegendResetClick(type)(view)
        @JvmStatic fun onExplanationClick(owner: HealthDetailFragment, view: View) = owner.onRecoDisclaimerClick()
        @JvmStatic fun onCategoryEditClick(product: ProductInterface, owner: HealthDetailFragment, view: View) = owner.onEditProductClicked(product)
        @JvmStatic fun onStateChanged(owner: HealthDetailFragment, state: RecoResult?) = owner.onStateChanged(state)
        /**
         * The cast throws `ClassCastException` for a product that is not a `Product`; the result
         * comes back with request code 1.
         */
        @JvmStatic fun onRecosClick(product: ProductInterface, owner: HealthDetailFragment, view: View) {
            NavigationManager.getInstance()
                .withProduct(product as Product<*>)
                .startForResult(owner.requireActivity(), RecoActivity::class.java, 1)
        }

        /**
         * The root view and scroll fraction are held in plain fields, not in an arguments bundle.
         */
        fun create(rootView: View, scrollOffset: Float?): HealthDetailFragment {
            val fragment = HealthDetailFragment()
            fragment.setRootView(rootView)
            fragment.scrollOffset = scrollOffset
            return fragment
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The food layout needs the product to be bound before the view is created; otherwise, or
        // inside `ScanActivity`, the generic layout is used.
        val layout = if (product is FoodProduct && activity !is ScanActivity) {
            R.layout.food_product_details_health
        } else {
            R.layout.product_details_main
        }
        detailsView = inflater.inflate(layout, container, false)
        return detailsView
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before binding so `bindProduct` gets past its early return.
        isViewCreated = true
        
        product?.let { p ->
            if (!isBound) {
                bindProduct(p)
            }
        }
        
        scrollOffset?.let { applyScrollFraction(it) }
        // Tied to the view lifecycle, so no state callbacks arrive after the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ResultObserver(this))
    }

    // ================================
    // 3. UI SETUP & HELPERS
    // ================================
    
    @Suppress("DEPRECATION")
    private fun showGradeLegend(clazz: Class<*>) {
        // Builds HTML with a bold black title, then grey explanation text chosen by class (Salt or
        // Honey; any other class adds none). A blue "find out more" line is appended only for a
        // French locale.
        var text = "<font color='#000000'><b>${requireActivity().getString(R.string.concerning_grade)}</b></font><br/>"
        text += "<font color='#7a7b7c'>"
        
        when (clazz) {
            Salt::class.java -> text += requireActivity().getString(R.string.spec_food_salt_grade_explanation)
            Honey::class.java -> text += requireActivity().getString(R.string.spec_food_honey_grade_explanation)
        }
        
        if (Locale.getDefault().language == "fr") {
            text += "</font><font color='#4285F4'> ${requireActivity().getString(R.string._find_out_more)}</font>"
        }
        
        // Throws if the inflated layout has no `table_legend`.
        val legendTextView = detailsView?.findViewById<TextView>(R.id.table_legend)!!
        with(legendTextView) {
            visibility = View.VISIBLE
            // API 24 and up uses the flagged overload; older versions use the deprecated
            // single-argument one.
            this.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(text)
            }
            setOnClickListener(ClassClickRelay(clazz, this@HealthDetailFragment))
        }
    }
    
    private fun showRecoList(state: UiRecoResult) {
        // Drops stale results: if the user moved from product A to B while A's recommendations
        // loaded, A's result is ignored. With no current product the result is shown.
        if (product != null && product!!.getId() != state.originalProduct.getId()) return
        
        view?.findViewById<View>(R.id.reco_spinner)!!.hideView()
        view?.findViewById<View>(R.id.disclaimer_container)?.showView()
        view?.findViewById<TextView>(R.id.food_action_main_message)?.showView()
        view?.findViewById<RecyclerView>(R.id.reco_product_list)?.showView()
        view?.findViewById<TextView>(R.id.reco_no_reco_message)?.hideView()
        view?.findViewById<TextView>(R.id.no_reco_add_category_message)?.hideView()
        
        val recommendationList = view?.findViewById<RecyclerView>(R.id.reco_product_list)
        // The adapter is built only once; later results just replace its items.
        if (recommendationList != null && recommendationList.adapter == null) {
            // Screen width in pixels plus a 10 dp spacing converted to pixels set each item's
            // size.
            val screenWidth = requireActivity().windowManager.defaultDisplay.width.toDouble()
            val adapter = RecommendationAdapter(RecommendationAdapter.ProductSelectionListener {
                if (it != null) {
                    openProductDetails(it)
                }
            })
            adapter.setItemDimensions(screenWidth, Tools.dpToPx(10, this.activity))
            recommendationList.adapter = adapter
            // Guarded by the null-adapter check, because attaching a snap helper to a RecyclerView
            // that already has a fling listener throws `IllegalStateException`.
            LinearSnapHelper().attachToRecyclerView(recommendationList)
        }
        // Safe cast leaves this null, and skips the update, if another adapter type is installed.
        val adapter = view?.findViewById<RecyclerView>(R.id.reco_product_list)!!.adapter as? RecommendationAdapter
        adapter?.setProducts(state.itemList)
        
        val disclaimerTextView = view?.findViewById<TextView>(R.id.reco_disclaimer)

        disclaimerTextView?.let {
            it.visibility = View.VISIBLE

            // Texte + lien "en savoir plus"
            val text = getString(R.string.product_details_recos_disclaimer) + "<br/><font color='#4285F4'>" +
                getString(R.string._find_out_more) + "</font>"

            it.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // Lien cliquable
            it.setOnClickListener(OnClickRelay(this))
        }
    }
    
    /**
     * Same visibility as loading but with the spinner hidden; the legend then explains why nothing
     * is shown.
     */
    private fun showRecoError(state: EmptyRecoResult) {
        view?.findViewById<View>(R.id.reco_spinner)!!.hideView()
        view?.findViewById<View>(R.id.disclaimer_container)?.hideView()
        view?.findViewById<TextView>(R.id.reco_disclaimer)?.showView()
        view?.findViewById<TextView>(R.id.reco_no_reco_message)?.hideView()
        view?.findViewById<TextView>(R.id.no_reco_add_category_message)?.hideView()
        view?.findViewById<RecyclerView>(R.id.reco_product_list)?.hideView()
        refreshLegend()
    }
    
    private fun showRecoLoading() {
        view?.findViewById<View>(R.id.reco_spinner)!!.showView()
        view?.findViewById<View>(R.id.disclaimer_container)?.hideView()
        view?.findViewById<TextView>(R.id.reco_disclaimer)?.showView()
        view?.findViewById<TextView>(R.id.reco_no_reco_message)?.hideView()
        view?.findViewById<TextView>(R.id.no_reco_add_category_message)?.hideView()
        view?.findViewById<RecyclerView>(R.id.reco_product_list)?.hideView()
    }
    
    /**
     * Makes the whole legend clickable through `ChartClickListener`.
     */
    fun bindFindOutMore(activity: Activity?, view: View?) {
        view?.let {
           it.setOnClickListener(ChartClickListener(it, this))
        }
    }
    
    @Suppress("DEPRECATION")
    fun refreshLegend() {
        // Requires `onCreateView` to have run. The listener is cleared first so no handler is left
        // behind on any early return.
        val legendTextView = detailsView!!.findViewById<TextView>(R.id.table_legend)!!
        var text: String
        legendTextView.setOnClickListener(null)
        
        // With no product, the legend's visibility and text are left as they were.
        if (product == null) return
        
        if (activity == null || requireActivity().isFinishing) {
            legendTextView.visibility = View.GONE
            return
        }
        
        val currentProduct = product
        // The legend stays only for products that are graded, below 50, not forbidden and not
        // processing. For example, a grade of 42 enters this branch; a grade of 50 falls through
        // and hides the legend.
        if (currentProduct is Product<*> && currentProduct.grade != null && 
            currentProduct.grade!!.number.toInt() < 50 && 
            currentProduct.grade!!.forbiddenReason == null && 
            !currentProduct.isProcessing) {
            
            val productCategorySlug = currentProduct.category
            // A missing or empty category, or an unlocked product whose category has
            // recommendations for the detected country, leads here. The add-category button is
            // wired, and the legend's visibility is left unchanged.
            if (productCategorySlug == null || productCategorySlug.isEmpty() || 
                ((localRealmService.findCategoryBySlug(productCategorySlug)?.let { 
                    CategoryFilter.hasRecommendation(it, NutritionCountries.detectCountryCode(requireActivity())) 
                } ?: false) && 
                !currentProduct.isLocked)) {
                
                val button = detailsView?.findViewById<View>(R.id.no_reco_add_category_button) ?: return
                button.setOnClickListener(ProductClickRelay(currentProduct, this))
                return
            }
            
            // Offline, an explanation is shown instead of a "no recommendation" message.
            if (!NetworkUtils.isOnline(activity)) {
                legendTextView.visibility = View.VISIBLE
                legendTextView.setText(R.string.product_details_reco_offline)
                return
            }
            
            legendTextView.visibility = View.VISIBLE
            // Butter gets its own message; only the French locale adds the link and makes the
            // legend clickable.
            if (categoryRepository.isButter(currentProduct)) {
                text = requireActivity().getString(R.string.product_details_no_reco_found_butter)
                if (Locale.getDefault().language == "fr") {
                    text += "<br/><font color='#4285F4'>${requireActivity().getString(R.string._find_out_more)}</font>"
                    
                    legendTextView.text = Html.fromHtml(text)
                    bindFindOutMore(activity, legendTextView)
                } else {
                    legendTextView.text = text
                }
            } else {
                legendTextView.setText(R.string.product_details_no_reco_found)
            }
            return
        }
        
        // Reached for products without a low grade, or with a forbidden reason, or still
        // processing.
        legendTextView.visibility = View.GONE
    }

    /**
     * Declared as a lambda property so the companion can call it; it opens the recommendations
     * explanation page in `WebActivity`.
     */
    private val onRecoDisclaimerClick = {
        NavigationManager.getInstance().withTransitionType(0)
            .putString("URL_EXTRA", requireActivity().getString(R.string.product_details_recos_explanation_link))
            .putString("TITLE_EXTRA", requireActivity().getString(R.string.independence))
            .startFromFragment(requireActivity(), WebActivity::class.java)

        Unit
    }
    
    // ================================// 4. DATA & CALCULATIONS
    // ================================
    
    fun bindProduct(product: ProductInterface) {
        // The old list is hidden until new results arrive for this product.
        view?.findViewById<RecyclerView>(R.id.reco_product_list)?.hideView()
        this.product = product
        
        if (product is Product<*>) {
            // Before the view exists, `view` is null, so no listener is set here.
            val actionTextView = view?.findViewById<TextView>(R.id.food_action_main_message)
            actionTextView?.setOnClickListener(ProductActionClickRelay(product, this))
        }
        
        if (!isViewCreated) {
            isBound = false
            return
        }
        
        // A product that is neither food nor cosmetic keeps the previous renderer.
        when (product) {
            is FoodProduct -> {
                if (detailsRenderer is CosmeticDetailsSheet) {
                    (detailsRenderer as CosmeticDetailsSheet).onCollapse(rootView, detailsView)
                }
                detailsRenderer = ProductNutritionSection(product, activity, productRepository, categoryRepository)
            }
            is CosmeticProduct -> {
                if (detailsRenderer is ProductNutritionSection) {
                    (detailsRenderer as ProductNutritionSection).onCollapse(rootView, detailsView)
                }
                detailsRenderer = CosmeticDetailsSheet(product, activity, productRepository, categoryRepository)
            }
        }
        
        // Without both views the method stops, with no legend and no recommendation request.
        if (detailsView != null && rootView != null) {
            detailsRenderer?.onExpand(rootView!!, detailsView!!)
        } else {
            return
        }
        
        categoryName = product.category
        
        if (product.grade == null || product.isProcessing) {
            refreshLegend()
            return
        }
        
        // A salt graded exactly 50 or a honey graded exactly 60 gets an explanatory legend instead
        // of recommendations.
        if (product is Salt && product.grade?.number == 50) {
            showGradeLegend(Salt::class.java)
            return
        }
        
        if (product is Honey && product.grade?.number == 60) {
            showGradeLegend(Honey::class.java)
            return
        }
        
        val currentProduct = product
        // Recommendations are requested only for a grade below 50, no forbidden reason, an online
        // device and a known category. For example, grade 30 with the device offline goes to
        // `refreshLegend`, which then shows the offline message. A non-`Product` instance returns
        // silently.
        if (currentProduct.grade!!.number.toInt() < 50 && 
            currentProduct.grade?.forbiddenReason == null && 
            NetworkUtils.isOnline(activity) && 
            categoryName != null) {
            
            viewModel.getRecommendations(product as? Product<*> ?: return)
        } else {
            refreshLegend()
        }
    }
    
    /**
     * Returns true when the renderer closed a sheet, and false when there is no renderer.
     */
    fun closeOpenSheet(): Boolean = detailsRenderer?.closeOpenSheet() ?: false
    
    fun setRootView(rootView: View) {
        this.rootView = rootView
    }
    
    fun applyScrollFraction(fraction: Float) {
        // `resources` throws when the fragment is not attached, so unattached calls are ignored.
        if (!isAdded) return
        
        this.scrollOffset = fraction
        
        if (detailsRenderer is ProductNutritionSection) {
            (detailsRenderer as ProductNutritionSection).animateDivider(fraction)
        }
        
        // Linear per-channel blend: 0 gives white, 1 gives the background color, and 0.5 gives the
        // midpoint of each channel.
        val headerColor = ArgbEvaluator().evaluate(
            fraction,
            resources.getColor(R.color.white),
            resources.getColor(R.color.background)
        ) as Int
        
        rootView?.let { root ->
            root.findViewById<View>(R.id.header_spacer)?.takeIf { it.visibility == View.VISIBLE }?.setBackgroundColor(headerColor)
            root.findViewById<View>(R.id.health_nested_scrollview)?.setBackgroundColor(headerColor)
        }
    }

    // ================================
// 5. EVENTS & LISTENERS
// ================================
    private val onFindMoreClicked = { view: View ->
        NavigationManager.getInstance().withTransitionType(0)
            .putString("URL_EXTRA", view.context.getString(R.string.product_details_recos_butter_link))
            .putString("TITLE_EXTRA", "")
            .startFromFragment(requireActivity(), WebActivity::class.java)

        Unit
    }

    /**
     * Maps each view-model state to one display; a null state changes nothing.
     */
    private val onStateChanged: (RecoResult?) -> Unit = {
        state ->
        when (state) {
            is RecoLoadingState -> showRecoLoading()
            is EmptyRecoResult -> showRecoError(state)
            is UiRecoResult -> showRecoList(state)
            null -> {}
        }
    }

    /**
     * The URL is set only for Salt or Honey. The title and transition are set for any class before
     * `WebActivity` starts.
     */
    private fun onLegendResetClick(item: Class<*>) = fun(view: View) {

        val navigationManager = NavigationManager.getInstance()

        if (item == Salt::class.java) {
            navigationManager.putString("URL_EXTRA", requireActivity().getString(R.string.spec_food_salt_article))
        } else if (item == Honey::class.java) {
            navigationManager.putString("URL_EXTRA", requireActivity().getString(R.string.spec_food_honey_article))
        }

        navigationManager.putString("TITLE_EXTRA", requireActivity().getString(R.string._find_out_more))
            .withTransitionType(0)
            .startFromFragment(requireActivity(), WebActivity::class.java)
    }

    /**
     * Opens the chosen recommendation with caller tag "Switch" and type 1 for food or 0 otherwise,
     * expecting a result with request code 1.
     */
    private fun openProductDetails(product: Product<*>) {
        NavigationManager.getInstance()
            .putString("ARG_CALLER", "Switch")
            .withProduct(product)
            .withProductType(if (product is FoodProduct) 1 else 0)
            .startForResult(requireActivity(), ProductDetailActivity::class.java, 1)
    }




    /**
     * Starts the edit flow for a category issue. The dispatcher picks the first screen through
     * `nextStepClass`. The casts throw if the product is not a `Product`.
     */
    private fun onEditProductClicked(product: ProductInterface) {
        val issues = ArrayList<EditProductUtils.ProductIssue>()
        issues.add(EditProductUtils.ProductIssue.CATEGORY)

        val dispatcher = HelpEditProductDispatcher((product as Product<*>?)!!, issues)

        NavigationManager.getInstance()
            .putSerializable("issue", EditProductUtils.ProductIssue.CATEGORY)
            .withProduct((product as Product<*>?)!!)
            .withTransitionType(2)
            .setCloseMode(3)
            .withHelpEditDispatcher(dispatcher)
            .startFromFragment(requireActivity(), dispatcher.nextStepClass())
    }

}
