/*
 * Lets the user pick a product category, either by drilling down a category tree or by searching
 * an Algolia index, and reports the chosen slug as a fragment result. Two CategoryAdapters sit on
 * two RecyclerViews inside a ViewFlipper. Each forward or back step flips flipperIndex between 0
 * and 1 and fills the page about to be shown. backStack keeps the title, categories and
 * suggestions of every level left behind, and goBack restores them. Changes to the activity view
 * model's searchQuery are observed, and a search result is applied only if it matches the latest
 * query.
 */
package io.talvilia.android.editProduct.category

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ViewFlipper
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.Model.Category
import io.talvilia.android.Tools.StringUtils
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.EditProductUtils
import java.util.Locale
import javax.inject.Inject
import app.presentation.CategoryFilter
import app.presentation.CategoryRepository
import app.presentation.NutritionCountries
import com.algolia.search.saas.AlgoliaException
import io.talvilia.android.network.NetworkModule
import org.json.JSONObject

@AndroidEntryPoint
class SelectCategoryFragment : Hilt_SelectCategoryFragment() {

    /**
     * Supplies both the tree loads and the lookup of search hits by slug.
     */
    @Inject lateinit var categoryRepository: CategoryRepository

    private val activityViewModel by activityViewModels<EditProductActivityViewModel>()

    /**
     * Snapshot of one level as shown on a page: the title to restore plus that adapter's
     * categories and suggestions, which may be null.
     */
    private inner class BackStackState(val parentCategoryName: String, val categories: ArrayList<Category>, val suggestions: ArrayList<Category>?)

    private val backStack = ArrayList<BackStackState>()
    /**
     * One adapter per ViewFlipper page, indexed by flipperIndex; both stay null until the first
     * category load finishes.
     */
    private val categoryAdapters: Array<CategoryAdapter?> = arrayOfNulls(2)
    /**
     * Set to true for the duration of navigateToCategory, so that loadCategories does nothing
     * while a level is being opened.
     */
    private var onNodeCategoryClicked: Boolean = false

    private var productType: String? = null
    private var countryCode: String? = null
    private var realmCategoryType: String? = null
    private var title = ""
    private var categories: ArrayList<Category>? = null
    /**
     * Page currently displayed, always 0 or 1.
     */
    private var flipperIndex: Int = 0
    private var index: com.algolia.search.saas.Index? = null
    private var query: com.algolia.search.saas.Query? = null
    private var nodeId: String? = null
    private var actionBar: androidx.appcompat.app.ActionBar? = null
    private var pendingSearches = 0
    /**
     * Last non-empty query sent to the index. Responses for any other query are dropped, and it is
     * reset to null when the query is cleared.
     */
    private var latestSearchQuery: String? = null
    private var handler: Handler? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_select_category, container, false)

        return root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_search_filter) {
            // A null value counts as not searching, so the first tap turns search on.
            val isSearching = activityViewModel.isSearching.value ?: false
            activityViewModel.setSearching(isSearching.not())
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // The close button stays disabled while this fragment is started and is re-enabled in
        // onStop.
        activityViewModel.setToolbarCloseButtonEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        activityViewModel.setToolbarCloseButtonEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // Read arguments
        productType = (arguments?.getSerializable(ARGS_PRODUCT_TYPE) as? EditProductUtils.Type)?.value
        title = getString(R.string.edit_product_category_title)

        // The country code feeds the search filter, the tree load and the matching of child
        // categories.
        countryCode = NutritionCountries.detectCountryCode(requireContext())

        //We need to wait for categories to load and algolia to be initialized before we hide the loading bar
        this.view?.findViewById<ProgressBar>(R.id.progress_bar)?.tag = 0

        // Must run after productType and countryCode are set, because initSearch reads both.
        initSearch()

        // Load categories with a simple query
        realmCategoryType = if (productType == "cosmetic") "cosmetics" else "food"
        // Any productType other than "cosmetic", null included, loads "food" categories. The
        // callback builds both adapters and hides the progress bar itself.
        categoryRepository.loadCategoriesByType(realmCategoryType!!, countryCode) { categories ->
            this.categories = categories
            setupCategoryViews()
            this.view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
        }
        this.view?.findViewById<ProgressBar>(R.id.progress_bar)?.apply {
            // The progress bar's tag counts finished setup steps, and the list is shown once it
            // reaches 2. If the load callback runs synchronously, setupCategoryViews raises it
            // from 0 to 1 and this line to 2, so the block below shows the flipper. If it runs
            // later, this makes 1 and setupCategoryViews makes 2.
            tag = (tag as Int? ?: 0) + 1
        }

        // If the two tasks completed immediately, show the result
        this.view?.findViewById<ProgressBar>(R.id.progress_bar)?.takeIf { it.tag == 2 }?.apply {
            categoryAdapters[0]?.notifyDataSetChanged()
            this@SelectCategoryFragment.view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            this@SelectCategoryFragment.view?.findViewById<ViewFlipper>(R.id.view_flipper)?.visibility = View.VISIBLE
        }

        // Bound to the view lifecycle, so query updates stop when the view is destroyed.
        activityViewModel.searchQuery.observe(viewLifecycleOwner, SelectCategoryObserver(this))
    }

    /**
     * Reloads the children of nodeId (the root when nodeId is null) into the visible adapter and
     * shows its icons again, which search results hide.
     */
    private fun loadCategories() {
        if (onNodeCategoryClicked) {
            return
        }
        // A missing countryCode lists every category, as in the first load.
        categoryRepository.loadCategories(
            realmCategoryType!!,
            nodeId,
            countryCode
        ) { categories ->
            this.categories = categories
            categoryAdapters[flipperIndex]?.setIconsHidden(false)
            categoryAdapters[flipperIndex]?.categories = this.categories
            categoryAdapters[flipperIndex]?.notifyDataSetChanged()
        }
    }

    /**
     * Removes every entry except index 0, the state saved first. With size 3 it removes indices 2
     * and 1; with size 0 or 1 it removes nothing.
     */
    private fun clearBackStack(){
        for(i in backStack.size-1 downTo 1){
            backStack.removeAt(i)
        }
    }

    /**
     * Searches only the name attribute for the device language, e.g. "name_en", and retrieves just
     * the slug, 20 hits per page. Only productType "food" uses the food index. The country filter
     * applies only to food with a non-empty country code.
     */
    private fun initSearch() {
        index = NetworkModule.createAlgoliaClient()
                .getIndex(if (productType == "food") "prod_food_category" else "prod_cosmetics_category")
        query = com.algolia.search.saas.Query()
        query?.setRestrictSearchableAttributes("name_" + Locale.getDefault().language)
        if (!StringUtils.isNullOrEmpty(countryCode) && productType == "food") {
            query?.setFilters("is_country_specific:false OR countries:$countryCode")
        }
        query?.setAttributesToRetrieve("slug")
        query?.setHitsPerPage(20)
    }

    /**
     * Both adapters start with the same loaded list, and page 0 is displayed first.
     */
    private fun setupCategoryViews() {
        //Setup first CategoryAdapter

        if (view?.findViewById<ProgressBar>(R.id.progress_bar) != null) {
            view?.findViewById<ProgressBar>(R.id.progress_bar)?.apply {
                tag = (tag as Int? ?: 0) + 1
            }
        }
        val clickListener = SelectCategoryClickListener(this)

        categoryAdapters[0] = CategoryAdapter(clickListener)
        categoryAdapters[0]?.categories = categories

        view?.findViewById<RecyclerView>(R.id.recycler_view_1)?.adapter = categoryAdapters[0]

        //Setup second CategoryAdapter
        categoryAdapters[1] = CategoryAdapter(clickListener)
        categoryAdapters[1]?.categories = categories

        view?.findViewById<RecyclerView>(R.id.recycler_view_2)?.adapter = categoryAdapters[1]

        view?.findViewById<ViewFlipper>(R.id.view_flipper)?.displayedChild = 0

        animateForward(requireContext())

        view?.findViewById<RecyclerView>(R.id.recycler_view_1)?.isFocusable = true

        view?.findViewById<ProgressBar>(R.id.progress_bar)?.takeIf { it.tag == 2 }?.apply {
            visibility = View.GONE
            this@SelectCategoryFragment.view?.findViewById<ViewFlipper>(R.id.view_flipper)?.visibility = View.VISIBLE
        }
    }

    /**
     * The animations must be set before displayedChild changes, because the flipper plays whatever
     * is set at that moment.
     */
    private fun animateBack(context: Context) {
        view?.findViewById<ViewFlipper>(R.id.view_flipper)?.setInAnimation(context, R.anim.slide_in_left)
        view?.findViewById<ViewFlipper>(R.id.view_flipper)?.setOutAnimation(context, R.anim.slide_out_right)
    }

    private fun animateForward(context: Context) {
        view?.findViewById<ViewFlipper>(R.id.view_flipper)?.setInAnimation(context, R.anim.slide_in_right)
        view?.findViewById<ViewFlipper>(R.id.view_flipper)?.setOutAnimation(context, R.anim.slide_out_left)
    }

    /**
     * Requires a non-empty backStack (see canGoBack); on an empty one, backStack[size - 1] throws.
     * The top state is restored into the other page, then popped.
     */
    fun goBack() {
        animateBack(requireContext())
        // Toggles the page: 0 becomes 1, and 1 becomes 2 % 2 = 0.
        flipperIndex = ++flipperIndex % 2
        val previousState = backStack[backStack.size - 1]
        title = previousState.parentCategoryName
        categoryAdapters[flipperIndex]?.categories = previousState.categories
        categoryAdapters[flipperIndex]?.suggestions = previousState.suggestions
        categoryAdapters[flipperIndex]?.notifyDataSetChanged()
        backStack.removeAt(backStack.size - 1)
        view?.findViewById<ViewFlipper>(R.id.view_flipper)?.displayedChild = flipperIndex

        //we are going back to root categories
        if(title == getString(R.string.edit_product_category_title)){
            nodeId = null
            clearBackStack()
            loadCategories()
            activityViewModel.setSearching(false)
        }
    }

    fun selectCategory(selectedCategory: Category) {
        sendResult(selectedCategory)
    }

    /**
     * A category with id "other" and a non-empty parent id reports its parent's slug; any other
     * category reports its own id. The bundle goes out under REQUEST_KEY with the key
     * RES_CATEGORY_SLUG.
     */
    fun sendResult(selectedCategory: Category) {
        // An "other" category resolves to its parent's slug
        val categorySlug = if (selectedCategory.getId() == "other" && !StringUtils.isNullOrEmpty(selectedCategory.getParentId())) {
            selectedCategory.getParentId()
        } else {
            selectedCategory.getId()
        }
        val bundle = Bundle().apply {
            putString(RES_CATEGORY_SLUG, categorySlug)
        }
        setFragmentResult(REQUEST_KEY, bundle)
    }

    fun navigateToCategory(category: Category) {
        onNodeCategoryClicked = true
        animateForward(requireContext())
        actionBar?.setHomeAsUpIndicator(0)
        // The current page's state is pushed before the page flips, so goBack can restore it.
        backStack.add(BackStackState(title, categoryAdapters[flipperIndex]!!.categories, categoryAdapters[flipperIndex]!!.suggestions))
        title = getString(category.getStringResource(requireContext()))
        nodeId = category.getId()
        flipperIndex = ++flipperIndex % 2
        // Only children matching the country code are listed.
        val selectedCategory = CategoryFilter.getMatchingChildren(category, countryCode)
        val selectedCategories = ArrayList(selectedCategory)
        // Add "other" category
        if (productType == "food" && backStack.size > 1) {
            val otherCategory = Category.other(requireContext())
            otherCategory.setParent(category)
            selectedCategories.add(otherCategory)
        }

        // Depth equals the number of saved levels above this page.
        categoryAdapters[flipperIndex]?.setDepth(backStack.size)
        categoryAdapters[flipperIndex]?.categories = selectedCategories
        categoryAdapters[flipperIndex]?.suggestions = null
        categoryAdapters[flipperIndex]?.notifyDataSetChanged()
        view?.findViewById<ViewFlipper>(R.id.view_flipper)?.displayedChild = flipperIndex
        onNodeCategoryClicked = false
    }

    fun canGoBack(): Boolean {
        return backStack.size > 0
    }

    /**
     * A null or empty query cancels the search and reloads the children of the current nodeId. The
     * Query object is shared and changed in place on each call.
     */
    private fun searchCategories(query: String?) {
        if (query.isNullOrEmpty()) {
            latestSearchQuery = null
            loadCategories()
            return
        }

        latestSearchQuery = query
        this.query?.setQuery(query)
        // The callback carries its own query, so onSearchResponse can discard stale replies.
        index?.searchAsync(this@SelectCategoryFragment.query, SelectCategorySearchCallback(this, query))
    }

    companion object {
        const val ARGS_PRODUCT_TYPE = "ARGS_PRODUCT_TYPE"
        const val REQUEST_KEY = "SelectCategoryFragment.REQUEST_KEY"
        const val RES_CATEGORY_SLUG = "RES_CATEGORY_SLUG"

        // Nodes with children open their level, except when picked as a suggestion
        @JvmStatic
        fun onCategoryClick(fragment: SelectCategoryFragment, category: Category, isSuggestion: Boolean) {
            // Whether a node has children is judged against the country code, so a node with no
            // matching children is selected directly.
            if (CategoryFilter.hasMatchingChild(category, fragment.countryCode) && !isSuggestion) {
                fragment.navigateToCategory(category)
            } else {
                fragment.selectCategory(category)
            }
        }

        /**
         * Trims the back stack to its first entry before every query change, so goBack from a
         * search returns to the state saved first.
         */
        @JvmStatic
        fun onSearchQueryChanged(fragment: SelectCategoryFragment, query: String?) {
            fragment.clearBackStack()
            fragment.searchCategories(query)
        }

        @JvmStatic
        fun onSearchResponse(fragment: SelectCategoryFragment, query: String, json: JSONObject?, e: AlgoliaException?) = with(fragment) {
            // Replies for anything but the latest query are ignored, as are errors, leaving the
            // list unchanged.
            if (query != latestSearchQuery) return@with
            if (e != null) {
                e.printStackTrace()
                return@with
            }
            categoryAdapters[flipperIndex]?.setIconsHidden(true)
            // Remember the state shown before the first search
            if (backStack.isEmpty()) {
                // Only the first search pushes a state, so later queries replace the results
                // without adding levels.
                backStack.add(BackStackState(title, categoryAdapters[flipperIndex]!!.categories, categoryAdapters[flipperIndex]!!.suggestions))
            }
            title = query
            // Hit slugs are resolved to Category objects through the repository, and the query
            // becomes the title.
            val categoriesSlugs = CategoryJsonParser.parseSlugs(json)
            val foundCategories = categoryRepository.findCategories(categoriesSlugs)
            categoryAdapters[flipperIndex]?.categories = foundCategories
            categoryAdapters[flipperIndex]?.suggestions = null
            categoryAdapters[flipperIndex]?.notifyDataSetChanged()
        }

        /**
         * The type is stored serialised under ARGS_PRODUCT_TYPE, and onViewCreated reads it back
         * as its value string.
         */
        fun newInstance(productType: EditProductUtils.Type): SelectCategoryFragment {

            return SelectCategoryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGS_PRODUCT_TYPE, productType)
                }
            }
        }
    }
}
