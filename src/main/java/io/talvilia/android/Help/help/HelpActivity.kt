/*
 * Shows a tree of HelpItem nodes one level at a time through HelpAdapter, with openedNodes as a
 * navigation stack that onBackPressed unwinds before the screen closes. The tree is first built
 * without product entries, and onLoadingStateChanged rebuilds it, clearing the stack, once a
 * UiSpecificProductHelpItem state carries hasRecommendation. Entries start their screens through
 * NavigationManager, passing on the product and help context read from it in onCreate. Search text
 * is debounced by QueryTextListener and run by HelpSearchFragment, whose loading callbacks show
 * and hide the progress bar.
 */
package io.talvilia.android.Help.help

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presentation.CategoryRepository
import app.presentation.ProductRepository
import io.talvilia.android.Help.GradeUnderstandingActivity
import io.talvilia.android.Help.GrantCameraPermissionActivity
import io.talvilia.android.Help.HeaderNode
import io.talvilia.android.Help.HelpAdapter
import io.talvilia.android.Help.HelpChangeLanguageActivity
import io.talvilia.android.Help.HelpGradeChangedActivity
import io.talvilia.android.Help.HelpItem
import io.talvilia.android.Help.HelpNavigator
import io.talvilia.android.Help.HelpNoCategoryActivity
import io.talvilia.android.Help.HelpNoGradeGeneric
import io.talvilia.android.Help.HelpNoGradeProduct
import io.talvilia.android.Help.HelpNoRecoForCategory
import io.talvilia.android.Help.HelpSearchFragment
import io.talvilia.android.Help.HelpWrongProductScanActivity
import io.talvilia.android.Help.UpdateNode
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Help.helpproductissue.HelpProductIssueActivity
import io.talvilia.android.Help.irrelevantrecosselection.IrrelevantRecosSelectionActivity
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import kotlin.jvm.internal.Ref
import search.ResultsStateListener

/**
 * The help hub: a tree of help entries (the product it was opened from first, then the scanner,
 * the app and the articles), each leading to its help screen, and a search of the help articles.
 */
class HelpActivity : HelpBaseActivity(), HelpAdapter.OnNodeClickListener, ResultsStateListener {

    /**
     * Both are lateinit and never assigned in this class, so reading either before something else
     * sets it throws UninitializedPropertyAccessException.
     */
    lateinit var categoryRepository: CategoryRepository
    lateinit var productRepository: ProductRepository

    private val viewModel: HelpViewModel by viewModels()
    /**
     * Null means the tree never gets a product section and no product-specific help data is
     * requested.
     */
    private var product: Product<*>? = null
    /**
     * Passed on as CONTEXT_ARG to every screen started by open(); the cast in onCreate throws if
     * CONTEXT_ARG holds some other type.
     */
    private var helpContext: HelpContext? = null
    private lateinit var adapter: HelpAdapter
    private lateinit var searchFragment: HelpSearchFragment
    private var progressBar: View? = null
    private var searchContainer: View? = null
    private var titleView: TextView? = null

    /**
     * The nodes opened from the root, the last one shown.
     */
    private val openedNodes = ArrayList<HelpItem>()

    enum class HelpContext {
        Health,
        Environment,
        History
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener(HelpBackClickListener(this))
        findViewById<View>(R.id.close_button).setOnClickListener(HelpCloseButtonClickListener(this))
        titleView = findViewById(R.id.toolbar_title)
        progressBar = findViewById(R.id.progress_bar)
        searchContainer = findViewById(R.id.search_container)

        product = NavigationManager.getInstance().product
        helpContext = NavigationManager.getInstance().getSerializable("CONTEXT_ARG") as HelpContext?

        adapter = HelpAdapter(buildTree(null), this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // buildTree(null) above assigned rootNode as a side effect, and showNode(null) depends on
        // it, so the adapter has to be created before this call.
        showNode(null)

        // A fragment the FragmentManager restored after recreation is reused. Only when none is
        // found is a new one added, and commitNow attaches it before its fields are set below.
        searchFragment = supportFragmentManager.findFragmentById(R.id.search_container) as HelpSearchFragment?
            ?: HelpSearchFragment().also {
                supportFragmentManager.beginTransaction().add(R.id.search_container, it).commitNow()
            }
        // Makes this activity the receiver of the fragment's loading callbacks, which toggle the
        // progress bar.
        searchFragment.progressDialog = this
        searchFragment.setQueryListener { articleId -> HelpNavigator(this).openArticle(articleId) }

        val searchView = findViewById<SearchView>(R.id.search_view)
        searchView.setOnQueryTextListener(QueryTextListener(this, searchView))
        searchView.setOnQueryTextFocusChangeListener(HelpFocusChangeListener(searchView))

        viewModel.state.observe(this, HelpCategoryChangeObserver(this))
        viewModel.actions.observe(this, HelpProductChangeObserver(this))
        // Only a product triggers the request for product-specific data. Without one, the tree
        // keeps its first form.
        product?.let { viewModel.getSpecificHelpData(it) }
    }

    /**
     * Back unwinds in a fixed order: an open search panel is cleared and hidden first, then one
     * tree level is popped, and only at the root does the screen finish. Example: root, then
     * Articles, then back pops Articles, lastOrNull gives null, and the root is shown again.
     */
    override fun onBackPressed() {
        when {
            searchContainer?.isVisible == true -> {
                // Passing false empties the field without submitting the empty query.
                findViewById<SearchView>(R.id.search_view).setQuery("", false)
                showSearch(false)
            }
            openedNodes.isNotEmpty() -> {
                openedNodes.removeAt(openedNodes.size - 1)
                showNode(openedNodes.lastOrNull())
            }
            else -> NavigationManager.getInstance().finishActivity(this)
        }
    }

    /**
     * Each selected node is pushed, so back returns to the level it was chosen from.
     */
    override fun onNodeSelected(node: HelpItem) {
        openedNodes.add(node)
        showNode(node)
    }

    override fun onLoadingStarted() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onLoadingFinished() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Null stands for the root: the adapter gets rootNode and the title falls back to help_title.
     * rootNode!! throws if buildTree has never run.
     */
    private fun showNode(node: HelpItem?) {
        adapter.node = node ?: rootNode!!
        titleView?.text = node?.label ?: getString(R.string.help_title)
        adapter.notifyDataSetChanged()
    }

    /**
     * Assigned only at the end of buildTree. Each rebuild replaces it.
     */
    private var rootNode: HelpItem? = null

    private fun showSearch(visible: Boolean) {
        searchContainer?.isVisible = visible
        // Hiding also drops the old results, so the next search does not start with them shown.
        if (!visible) searchFragment.clearResults()
    }

    /**
     * Every screen opened from the tree receives the same product and CONTEXT_ARG, with
     * HelpActivity given as the caller class.
     */
    private fun open(target: Class<*>) {
        NavigationManager.getInstance()
            .withProduct(product)
            .putSerializable("CONTEXT_ARG", helpContext)
            .withCallerClass(HelpActivity::class.java)
            .withTransitionType(2)
            .setCloseMode(3)
            .startFromFragment(this, target)
    }

    /**
     * Unlike open(), this passes no help context and no caller class. The reason travels as
     * param_subject_slug.
     */
    private fun openEmail(reason: EnhancedEmailActivity.ReportReason) {
        NavigationManager.getInstance()
            .withProduct(product)
            .withTransitionType(2)
            .setCloseMode(3)
            .putSerializable("param_subject_slug", reason)
            .startFromFragment(this, EnhancedEmailActivity::class.java)
    }

    /**
     * The positive button gets a listener holding the current product. The negative button uses
     * one shared listener instance.
     */
    private fun showOverQuotaDialog() {
        AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
            .setTitle(R.string.help_over_quota_title)
            .setMessage(R.string.help_over_quota_msg)
            .setPositiveButton(R.string.help_over_quota_pass_limit, HelpProductDialogListener(this, product))
            .setNegativeButton(android.R.string.cancel, HelpDialogListener.instance)
            .show()
    }

    /**
     * The product's entries come first, once the view model knows whether it has recommendations.
     */
    private fun buildTree(hasRecommendation: Boolean?): HelpItem {
        val items = ArrayList<HelpItem>()
        // The update entry heads the list whether or not there is a product. When its visibility
        // changes, the whole list is redrawn.
        items.add(object : UpdateNode() {
            override fun onUpdateStateChanged(visible: Boolean) {
                adapter.notifyDataSetChanged()
            }
        }.also { it.attachActivity(this) })

        // Copied to a local val so the null check smart-casts it inside the branches and the click
        // lambdas below.
        val product = product
        // hasRecommendation is null on the first build from onCreate, so the product section is
        // left out even when a product exists.
        if (product != null && hasRecommendation != null) {
            items.add(HeaderNode(getString(R.string.help_section_product)))
            // A disabled row with an empty label that carries the product itself.
            items.add(HelpItem("", product = product, isEnabled = false))
            items.add(HelpItem(getString(R.string.help_item_wrong_product), onClick = { open(HelpWrongProductScanActivity::class.java) }))
            items.add(HelpItem(getString(R.string.help_product_issue), onClick = { open(HelpProductIssueActivity::class.java) }))
            // A product without a grade gets only the no-grade entry. The grade, grade-changed and
            // recommendation entries require a grade.
            if (product.grade != null) {
                items.add(HelpItem(getString(R.string.help_item_grade), onClick = { open(GradeUnderstandingActivity::class.java) }))
                // Always added, but shown only when the product has an updated value.
                items.add(HelpItem(getString(R.string.help_item_grade_changed), visible = product.updated != null, onClick = { open(HelpGradeChangedActivity::class.java) }))
                if (hasRecommendation) {
                    items.add(HelpItem(getString(R.string.help_item_irrelevant_recos), onClick = { open(IrrelevantRecosSelectionActivity::class.java) }))
                } else {
                    // Goes through the view model instead of opening a screen. The target screen
                    // is not chosen here.
                    items.add(HelpItem(getString(R.string.help_item_no_reco), onClick = { viewModel.onNoRecommendationClicked(product) }))
                }
            } else {
                items.add(HelpItem(getString(R.string.help_item_no_grade), onClick = { open(HelpNoGradeProduct::class.java) }))
            }
        }

        items.add(HeaderNode(getString(R.string.help_section_app)))
        items.add(HelpItem(getString(R.string.help_item_camera), onClick = { open(GrantCameraPermissionActivity::class.java) }))
        items.add(HelpItem(getString(R.string.help_item_unknown_product), onClick = { open(HelpNoGradeGeneric::class.java) }))
        items.add(HelpItem(getString(R.string.help_item_language), onClick = { open(HelpChangeLanguageActivity::class.java) }))
        items.add(HelpItem(getString(R.string.help_item_over_quota), onClick = { showOverQuotaDialog() }))

        val navigator = HelpNavigator(this)
        items.add(HeaderNode(getString(R.string.help_header_about)))
        // The only entry with children. Selecting it pushes a level holding the five articles,
        // each opened by its fixed article id.
        items.add(HelpItem(getString(R.string.help_item_articles), children = arrayOf(
            HelpItem(getString(R.string.scoring_method), onClick = { navigator.openArticle("s10gg49v7c") }),
            HelpItem(getString(R.string.product_with_no_grade), onClick = { navigator.openArticle("79fohmapw3") }),
            HelpItem(getString(R.string.additives_show_more), onClick = { navigator.openArticle("bf5vi9gytc") }),
            HelpItem(getString(R.string.nutrition_show_more), onClick = { navigator.openArticle("fw1tjp24o4") }),
            HelpItem(getString(R.string.organic_show_more), onClick = { navigator.openArticle("whdil9afoj") })
        )))
        items.add(HelpItem(getString(R.string.help_item_website), onClick = { navigator.openHelpWebsite() }))
        items.add(HelpItem(getString(R.string.action_contact), onClick = { openEmail(EnhancedEmailActivity.ReportReason.OtherProblem) }))

        // The adapter keeps showing the previous tree until showNode is called, as
        // onLoadingStateChanged does right after rebuilding.
        return HelpItem(getString(R.string.help_title), children = items.toTypedArray()).also { rootNode = it }
    }

    companion object {
        @JvmStatic
        fun onBackClicked(activity: HelpActivity, view: View) {
            // Takes the same route as the back key, so search and the tree stack are unwound
            // first.
            activity.onBackPressed()
        }

        @JvmStatic
        fun onCloseButtonClicked(activity: HelpActivity, view: View) {
            // Finishes at once, whatever the search panel or tree stack holds.
            NavigationManager.getInstance().finishActivity(activity)
        }

        /**
         * An empty search field that loses the focus folds back to its icon.
         */
        @JvmStatic
        fun onSearchFocusChanged(searchView: SearchView, view: View, hasFocus: Boolean) {
            if (!hasFocus && searchView.query.isNullOrEmpty()) {
                searchView.isIconified = true
            }
        }

        @JvmStatic
        fun onRecoResult(activity: HelpActivity, item: NoRecommendationItem?) {
            // Loading ends before the null check, so a null result still hides the progress bar.
            // The action then chooses HelpNoRecoForCategory, HelpNoCategoryActivity, or an e-mail
            // with reason NoReco.
            activity.onLoadingFinished()
            if (item == null) return
            when (item.action) {
                HelpAction.NO_RECOMMENDATION_FOR_CAT -> activity.open(HelpNoRecoForCategory::class.java)
                HelpAction.EDIT_CATEGORY -> activity.open(HelpNoCategoryActivity::class.java)
                HelpAction.DEFAULT -> activity.openEmail(EnhancedEmailActivity.ReportReason.NoReco)
            }
        }

        @JvmStatic
        fun onLoadingStateChanged(activity: HelpActivity, state: HelpState?) {
            // Any other state, null included, counts as loading and shows the progress bar.
            when (state) {
                is HelpState.UiSpecificProductHelpItem -> {
                    activity.onLoadingFinished()
                    // The stacked nodes belong to the old tree, so the stack is emptied before the
                    // rebuild.
                    activity.openedNodes.clear()
                    activity.buildTree(state.hasRecommendation)
                    activity.showNode(null)
                }
                else -> activity.onLoadingStarted()
            }
        }
    }

    /**
     * Searches the help articles once the text has stayed unchanged for SEARCH_DELAY_MS.
     */
    class QueryTextListener(val activity: HelpActivity, val view: View) : SearchView.OnQueryTextListener {
        /**
         * Holds the one delayed task not yet run, so a later change or submit can cancel it.
         * Ref.ObjectRef lets the static helper reset it.
         */
        private val pending = Ref.ObjectRef<Runnable?>()

        override fun onQueryTextSubmit(query: String): Boolean {
            // A submit cancels the pending task and searches without the delay.
            pending.element?.let { view.removeCallbacks(it) }
            DebouncedSearchTask.dispatchQuery(this, query, pending)
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Debounce: typing a, then ab 100 ms later, removes a's task, so only the task for ab
            // remains, posted 400 ms after the last change.
            pending.element?.let { view.removeCallbacks(it) }
            val task = ActivityLaunchTask(this, newText, pending)
            pending.element = task
            view.postDelayed(task, SEARCH_DELAY_MS)
            return true
        }

        class DebouncedSearchTask {
            companion object {
                @JvmStatic
                fun dispatchQuery(host: QueryTextListener, query: String, callback: Ref.ObjectRef<Runnable?>) {
                    // The cancelled task is forgotten, and the search is posted to run at once.
                    callback.element = null
                    host.view.post(HelpSearchRunnable(host.activity, query, host.view))
                }
            }
        }

        companion object {
            private const val SEARCH_DELAY_MS = 400L

            @JvmStatic
            fun runSearch(activity: HelpActivity, query: String, view: View) {
                // A blank query, spaces only included, hides the panel and clears results instead
                // of searching.
                if (query.isBlank()) {
                    activity.showSearch(false)
                } else {
                    activity.showSearch(true)
                    activity.searchFragment.searchArticles(query, view)
                }
            }
        }
    }

    class OverQuotaCallback {
        companion object {
            @JvmStatic
            fun onDismissClicked(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }

            /**
             * The support e-mail asks to pass the limit; it is written and sent at once.
             */
            @JvmStatic
            fun onPassLimitDialog(activity: HelpActivity, product: Product<*>?, dialog: DialogInterface, which: Int) {
                // Unlike openEmail, no transition type or close mode is set, and ARG_CALLER marks
                // this route as askOverQuota.
                dialog.dismiss()
                NavigationManager.getInstance()
                    .withProduct(product)
                    .putString("ARG_CALLER", "askOverQuota")
                    .putSerializable("param_subject_slug", EnhancedEmailActivity.ReportReason.OverQuota)
                    .startFromFragment(activity, EnhancedEmailActivity::class.java)
            }
        }
    }
}
