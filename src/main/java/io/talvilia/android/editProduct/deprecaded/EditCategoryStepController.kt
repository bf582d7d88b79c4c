/*
 * Runs a product-editing step where the user picks a category: it loads a category tree filtered
 * by country and, for food products with calories, a list of suggested categories, then shows them
 * in a two-panel ViewFlipper with drill-down and Algolia search. bindView must run first, because
 * it sets productType, countryCode, the search index and the views that every other method reads.
 * The two adapters take turns: each forward or back move fills the hidden panel and flips to it,
 * and backStack keeps snapshots of the panels left behind so onBack can restore them.
 * selectCategory records the choice, and getUpdatedProduct later turns it into the product's
 * category, subtype and flags.
 */
package io.talvilia.android.editProduct.deprecaded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query

import app.presentation.CategoryFilter
import app.presentation.CategoryRepository
import app.presentation.NutritionCountries
import app.presentation.ProductRepository

import io.talvilia.android.Model.Category
import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Grade
import io.talvilia.android.Model.GradeForbiddenReason
import io.talvilia.android.Model.Honey
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.Salt
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.StringUtils
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.category.CategoryAdapter
import io.talvilia.android.editProduct.category.CategoryJsonParser
import io.talvilia.android.network.CategorySuggestionService
import io.talvilia.android.network.NetworkModule

import java.util.Locale

import org.json.JSONObject

class EditCategoryStepController(
    override var product: Product<*>,
    val categoryRepository: CategoryRepository,
    private val productRepository: ProductRepository
) : EditProductStepController<EditProductStepActivity> {
    private var title: String = ""
    /**
     * Which panel of the flipper, and which entry of categoryAdapters, is showing. It is always 0
     * or 1 and toggles with (i + 1) % 2 on each navigation.
     */
    private var flipperIndex: Int = 0
    /**
     * Each entry holds the title, categories and suggestions of a panel that was left by opening a
     * subcategory. The entry at index 0 is the list the user started from.
     */
    private var backStack: ArrayList<BackStackState> = ArrayList()
    private var suggestions: ArrayList<Category>? = null
    private var selectedCategory: Category? = null
    private var categories: ArrayList<Category>? = null
    private val categoryAdapters = arrayOfNulls<CategoryAdapter>(2)
    private var productType: String? = null
    /**
     * Set to true only while openSubCategory runs, so that the query change it triggers does not
     * reload the top-level list.
     */
    private var onNodeCategoryClicked: Boolean = false
    /**
     * Id of the category that was last opened. loadCategories passes it to the repository, and it
     * is null at the root.
     */
    private var nodeId: String? = null
    /**
     * Counts searches that have not returned yet. scheduleSearch increments it and
     * hideSearchProgress decrements it.
     */
    private var pendingSearches: Int = 0
    private var searchView: SearchView? = null
    private var viewFlipper: ViewFlipper? = null
    private var handler: Handler? = null
    private var toolbarTitle: TextView? = null
    private var progressBar: ProgressBar? = null
    private var progress: View? = null
    private var actionBar: ActionBar? = null
    private var countryCode: String? = null
    private var index: Index? = null
    private var query: Query? = null

    // The progress view's tag counts finished loads; the list is shown once it reaches 2
    private fun initSuggestions(product: Product<*>) {
        // Only food products with calories can get suggestions. Every other product counts its
        // suggestion load as finished straight away, so the other load alone can reveal the list.
        if (product !is FoodProduct || product.calories == null) {
            progress?.let { it.tag = ((it.tag as Int?) ?: 0) + 1 }
            if (progress?.tag == 2) {
                categoryAdapters[0]?.notifyDataSetChanged()
                progress?.visibility = View.GONE
                viewFlipper?.visibility = View.VISIBLE
            }
            return
        }

        // Runs asynchronously. The suggested slugs that the repository does not know are dropped
        // by mapNotNull.
        CategorySuggestionService(product).suggestCategories { suggestionSlugs ->
            val suggestions = suggestionSlugs
                .mapNotNull { categoryRepository.findCategory(it) }
                .toCollection(ArrayList())
            this.suggestions = suggestions
            categoryAdapters[0]?.setSuggestions(suggestions)
            progress?.let { it.tag = ((it.tag as Int?) ?: 0) + 1 }
            if (progress?.tag == 2) {
                categoryAdapters[0]?.notifyDataSetChanged()
                progress?.visibility = View.GONE
                viewFlipper?.visibility = View.VISIBLE
            }
        }
    }


    private fun bindViews(activity: EditProductStepActivity) {
        progressBar = activity.findViewById(R.id.progress_bar)
        // This increment is the category-load half of the count of two. The other half comes from
        // initSuggestions.
        progress?.let { it.tag = ((it.tag as Int?) ?: 0) + 1 }
        val recyclerView1 = activity.findViewById<RecyclerView>(R.id.recycler_view1)
        val recyclerView2 = activity.findViewById<RecyclerView>(R.id.recycler_view2)
        recyclerView1.setOnTouchListener(CategoryStepTouchListener(this))
        // Both touch handlers hide the keyboard. They return false, so the list still receives the
        // touch for scrolling and clicks.
        recyclerView2.setOnTouchListener(EditCategoryTouchListener(this))

        // Both panels share one click listener, so a click has the same effect whichever panel is
        // visible.
        val clickListener = CategoryClickListener(this, activity)
        categoryAdapters[0] = CategoryAdapter(clickListener)
        categoryAdapters[0]?.setCategories(categories)
        // Only the first panel gets the suggestions. The second panel is filled later by
        // navigation.
        categoryAdapters[0]?.setSuggestions(suggestions)
        recyclerView1.adapter = categoryAdapters[0]
        categoryAdapters[1] = CategoryAdapter(clickListener)
        categoryAdapters[1]?.setCategories(categories)
        recyclerView2.adapter = categoryAdapters[1]
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Typing collapses the back stack to its first entry, so backing out of a search
                // returns to the starting list.
                trimBackStack()
                searchCategories(activity, newText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
        // Resets the flipper to panel 0, matching flipperIndex's initial value of 0.
        viewFlipper?.displayedChild = 0
        setForwardAnimation(activity)
        recyclerView1.isFocusable = true
        // If suggestions finished first, the tag is already 2 here, and this reveals the list
        // without waiting for anything else.
        if (progress?.tag == 2) {
            progress?.visibility = View.GONE
            viewFlipper?.visibility = View.VISIBLE
        }
    }

    fun hideKeyboardOnFirstTouch(view: View, motionEvent: MotionEvent): Boolean {
        Tools.hideKeyboard(searchView)
        return false
    }

    fun hideKeyboardOnSecondTouch(view: View, motionEvent: MotionEvent): Boolean {
        Tools.hideKeyboard(searchView)
        return false
    }

    fun onCategoryChosen(activity: EditProductStepActivity, category: Category, onCheckClick: Boolean) {
        // A category with children for this country drills down. onCheckClick lets the user pick
        // such a node category itself instead of opening it.
        if (CategoryFilter.hasMatchingChild(category, countryCode) && !onCheckClick)
            openSubCategory(activity, category)
        else
            selectCategory(activity, category)
    }

    private fun searchCategories(context: Context, searchText: String?) {
        // A non-empty query goes to Algolia. Clearing the text brings back the repository list for
        // the current node.
        if (searchText != null && searchText != "") {
            scheduleSearch()
            query?.setQuery(searchText)
            index?.searchAsync(query, CategorySearchCallback(this))
        } else {
            loadCategories(context)
        }
    }

    fun onSearchResults(jsonObject: JSONObject?, e: AlgoliaException?) {
        // On an error the exception is only printed. A null jsonObject is still passed to the
        // parser, and the progress counter is still decremented.
        e?.printStackTrace()
        // Results fill the visible panel with icons hidden, and suggestions are cleared, so search
        // hits appear as a flat list.
        categoryAdapters[flipperIndex]?.setIconsHidden(true)
        val categorySlugs = CategoryJsonParser.parseSlugs(jsonObject)
        val categories = categoryRepository.findCategories(categorySlugs)
        categoryAdapters[flipperIndex]?.setCategories(categories)
        categoryAdapters[flipperIndex]?.setSuggestions(null)
        categoryAdapters[flipperIndex]?.notifyDataSetChanged()
        hideSearchProgress()
    }

    private fun setBackAnimation(context: Context) {
        viewFlipper?.setInAnimation(context, R.anim.slide_in_left)
        viewFlipper?.setOutAnimation(context, R.anim.slide_out_right)
    }

    private fun setForwardAnimation(context: Context) {
        viewFlipper?.setInAnimation(context, R.anim.slide_in_right)
        viewFlipper?.setOutAnimation(context, R.anim.slide_out_left)
    }

    // The progress bar only appears if a search is still running after the delay
    private fun scheduleSearch() {
        pendingSearches++
        if (handler == null)
            handler = Handler()
        // Each keystroke posts its own delayed runnable, 500 ms later, so several can be pending
        // at once.
        handler!!.postDelayed(CategoryStepRunnable(this), 500)
    }

    /**
     * Called after the delay. If every search has already returned, pendingSearches is 0 and the
     * bar stays hidden.
     */
    fun showProgressIfPending() {
        if (pendingSearches > 0)
            progressBar?.visibility = View.VISIBLE
    }

    private fun hideSearchProgress() {
        pendingSearches--
        if (pendingSearches <= 0)
            progressBar?.visibility = View.GONE
    }

    private fun loadCategories(context: Context) {
        // Set by openSubCategory: clearing the SearchView query there fires onQueryTextChange with
        // empty text. Without this return, the top-level list would overwrite the subcategory
        // panel.
        if (onNodeCategoryClicked)
            return

        categoryRepository.loadCategories(productType!!, nodeId, countryCode!!
        ) { result ->
            categories = result
            // Cosmetics add an "other" entry at the end of the list on every load.
            if (product is CosmeticProduct) {
                categories!!.add(Category.other(context))
            }
            categoryAdapters[flipperIndex]?.setIconsHidden(false)
            categoryAdapters[flipperIndex]?.setCategories(categories)
            categoryAdapters[flipperIndex]?.setSuggestions(suggestions)
            categoryAdapters[flipperIndex]?.notifyDataSetChanged()
        }
    }

    private fun trimBackStack() {
        // Removes every entry except index 0. With 3 entries it removes indices 2 and then 1. With
        // 0 or 1 entries the range (-1 downTo 1 or 0 downTo 1) is empty, so nothing is removed.
        for (i in backStack.indices.last downTo 1 step 1) {
            backStack.removeAt(i)
        }
    }

    private fun convertToSpecificProduct(categoryId: String?, product: Product<*>): Product<*> {
        when {
            product is FoodProduct -> {
                when {
                    // && binds tighter than ||, so this reads: Honey without a honey category, or
                    // Salt without salt, or Chocolate without chocolate. Any of these downgrades
                    // the product to a plain FoodProduct, and otherwise it is returned unchanged.
                    product is Honey && !categoryRepository.isHoney(categoryId) || product is Salt && !categoryRepository.isSalt(categoryId) || product is Chocolate && !categoryRepository.isChocolate(categoryId) -> {
                        return product.convertTo(FoodProduct::class.java)
                    }
                    else -> return product
                }
            }
            else -> return product
        }
    }

    private fun configureSearch() {
        val client = NetworkModule.createAlgoliaClient()
        // The index is picked by product type, which bindView sets before calling this.
        val indexName = if (productType == "food") "prod_food_category" else "prod_cosmetics_category"
        index = client.getIndex(indexName)
        query = Query()
        // Searches only the name field for the device language. For example, a French locale
        // searches "name_fr".
        query!!.setRestrictSearchableAttributes("name_" + Locale.getDefault().language)
        if (!StringUtils.isNullOrEmpty(countryCode) && productType == "food")
            // Food searches keep categories that are not country-specific, plus those listed for
            // the detected country.
            query!!.setFilters("is_country_specific:false OR countries:$countryCode")
        // Only slugs are fetched. onSearchResults resolves them to Category objects through the
        // repository.
        query!!.setAttributesToRetrieve("slug")
        query!!.setHitsPerPage(20)
    }

    fun onBack(activity: EditProductStepActivity) {
        setBackAnimation(activity)
        // At the root, back cancels the whole step and clears the product's category.
        if (backStack.size == 0) {
            product.category = null
            activity.setResult(Activity.RESULT_CANCELED)
            NavigationManager.getInstance().finishActivity(activity)
        } else {
            // The restored panel is filled into the hidden adapter and then flipped to, mirroring
            // a forward move.
            flipperIndex = (flipperIndex + 1) % 2
            val state = backStack[backStack.size - 1]
            title = state.getParentCategoryName()
            categoryAdapters[flipperIndex]?.setCategories(state.getCategories())
            categoryAdapters[flipperIndex]?.setSuggestions(state.getSuggestions())
            categoryAdapters[flipperIndex]?.notifyDataSetChanged()
            toolbarTitle?.text = state.getParentCategoryName()
            backStack.removeAt(backStack.size - 1)
            viewFlipper?.displayedChild = flipperIndex
            // Coming back to the root title refreshes the top-level list from the repository. For
            // example, with one entry on the stack, restoring it pops the stack to 0, the titles
            // match, nodeId is reset and the list reloads.
            if (title == activity.getString(R.string.edit_product_category_title)) {
                nodeId = null
                trimBackStack()
                loadCategories(activity)
            }
        }
    }

    fun selectCategory(activity: EditProductStepActivity, category: Category) {
        selectedCategory = category
        // getUpdatedProduct reads selectedCategory afterwards, so it must be set before nextStep
        // is called.
        activity.nextStep()
    }

    fun openSubCategory(activity: EditProductStepActivity, category: Category) {
        onNodeCategoryClicked = true
        setForwardAnimation(activity)
        actionBar?.setHomeAsUpIndicator(0)
        val query = searchView?.query
        // Opening from a search result clears the query. The listener then trims the stack to its
        // first entry, and the current panel is pushed only if the stack is empty. Search results
        // therefore never become a back-stack entry of their own.
        if (query != null && query.isNotEmpty()) {
            searchView?.setQuery("", false)
            searchView?.clearFocus()
            if (backStack.isEmpty()) {
                backStack.add(BackStackState(title, categoryAdapters[flipperIndex]!!.getCategories(), categoryAdapters[flipperIndex]!!.getSuggestions()))
            }
        } else {
            backStack.add(BackStackState(title, categoryAdapters[flipperIndex]!!.getCategories(), categoryAdapters[flipperIndex]!!.getSuggestions()))
        }
        title = activity.getString(category.getStringResource(activity))
        nodeId = category.getId()
        toolbarTitle?.text = title
        flipperIndex = (flipperIndex + 1) % 2
        val children = CategoryFilter.getMatchingChildren(category, countryCode)
        val realChildren = ArrayList(children)
        // "Other" is offered for food only from the second level of nesting. Opening from the root
        // leaves one entry (no "other"), and opening a child of that leaves two (adds "other" with
        // this category as its parent).
        if (productType == "food" && backStack.size > 1) {
            val other = Category.other(activity)
            other.parent = category
            realChildren.add(other)
        }
        // The depth equals the number of back-stack entries, which is the nesting level of the new
        // panel.
        categoryAdapters[flipperIndex]?.setDepth(backStack.size)
        categoryAdapters[flipperIndex]?.setCategories(realChildren)
        categoryAdapters[flipperIndex]?.setSuggestions(null)
        categoryAdapters[flipperIndex]?.notifyDataSetChanged()
        viewFlipper?.displayedChild = flipperIndex
        onNodeCategoryClicked = false
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        // Always passes without any checks.
        callback.onValidated(context)
    }

    override fun getUpdatedProduct(): Product<*> {
        // An "other" choice resolves to its parent's id when parentId is set, so the product is
        // filed under the parent category.
        var categoryId = if (selectedCategory != null && selectedCategory!!.getId() == "other" && !StringUtils.isNullOrEmpty(selectedCategory!!.parentId))
            selectedCategory!!.parentId
        else
            selectedCategory?.getId()

        if (product is FoodProduct) {
            // Runs first, so a Honey, Salt or Chocolate whose new category no longer matches is
            // reset before any new subtype is applied.
            product = convertToSpecificProduct(categoryId, product)
            when (categoryId) {
                "alcohols" -> {
                    // These three categories get Grade(-1) with a forbidden reason. setGrade runs
                    // first, so getGrade returns the new grade.
                    product.setGrade(Grade(-1))
                    product.getGrade().forbiddenReason = GradeForbiddenReason.Alcohol
                }
                "infant-milk" -> {
                    product.setGrade(Grade(-1))
                    product.getGrade().forbiddenReason = GradeForbiddenReason.InfantMilk
                }
                "food-supplement" -> {
                    product.setGrade(Grade(-1))
                    product.getGrade().forbiddenReason = GradeForbiddenReason.FoodSupplement
                }
                else -> {
                    // "goat-milk" is marked as milk and beverage. A slug ending in "-milk-baby"
                    // fails this test and falls through to the later checks.
                    if (categoryId!!.endsWith("-milk") && !categoryId.endsWith("-milk-baby")) {
                        (product as FoodProduct).isMilk = true
                        (product as FoodProduct).isBeverage = true
                    } else if (categoryId == "baby-juice") {
                        (product as FoodProduct).isBeverage = true
                    } else if (categoryRepository.isSalt(categoryId)) {
                        (product as FoodProduct).setIsSalt(true)
                        // Wraps the product in the Salt subtype and then fills its additives
                        // through the repository. The same pattern is used for Chocolate below.
                        product = Salt(product as FoodProduct)
                        productRepository.fillSaltAdditives(product as Salt)
                    } else if (categoryRepository.isHoney(categoryId)) {
                        product = Honey(product as FoodProduct)
                    } else if (categoryRepository.isChocolate(categoryId)) {
                        product = Chocolate(product as FoodProduct)
                        productRepository.fillChocolateAdditives(product as Chocolate)
                    } else if (categoryRepository.isBeverage(categoryId)) {
                        (product as FoodProduct).isBeverage = true
                    } else {
                        val fatIds = listOf(
                            "butter", "fresh-cream", "fluid-cream", "vegetal-cooking-cream", "oil",
                            "soft-butter", "half-salt-butter", "margarine", "clotted-cream",
                            "semi-thick-cream", "light-fresh-cream", "fluid-cream", "whole-fluid-cream",
                            "light-fluide-cream", "goat-sheep-fresh-cream", "vegetal-cooking-cream",
                            "coconut-cream", "soy-cream", "rice-cream", "oat-cream", "english-cream"
                        )
                        // Linear match against the list. The first hit marks the product as fat
                        // and stops.
                        for (fatId in fatIds) {
                            if (categoryId == fatId) {
                                (product as FoodProduct).isFat = true
                                break
                            }
                        }
                    }
                }
            }
        }
        // Every product type gets the resolved id. Only food products go through the conversion
        // and flag branches above.
        product.category = categoryId
        return product
    }

    override fun bindView(activity: EditProductStepActivity) {
        title = activity.getString(R.string.edit_product_category_title)
        productType = if (product is CosmeticProduct) "cosmetics" else "food"
        countryCode = NutritionCountries.detectCountryCode(activity)
        // The tag counts finished loads and starts at 0 on each bind.
        progress = activity.findViewById(R.id.progress)
        progress?.tag = 0
        searchView = activity.findViewById(R.id.search_view)
        val searchTextView = searchView?.findViewById<EditText>(R.id.search_src_text)
        searchTextView?.setTextColor(activity.getResources().getColor(R.color.textPrimary))
        searchTextView?.setHintTextColor(activity.getResources().getColor(R.color.textSecondary))
        configureSearch()
        viewFlipper = activity.findViewById(R.id.view_flipper)
        // bindViews runs only after the categories arrive, so the adapters are created with data
        // already in them.
        categoryRepository.loadCategoriesByType(productType!!, countryCode)
        { results ->
            categories = results
            bindViews(activity)
            if(suggestions != null){
                progress?.visibility = View.GONE
            }
        }
        // Starts in parallel with the category load. The two can finish in either order, and the
        // progress tag handles both orders.
        initSuggestions(product)
    }

    /**
     * A snapshot of one panel, stored in backStack when a subcategory is opened and restored by
     * onBack.
     */
    private inner class BackStackState(private val parentCategoryName: String, private val categories: ArrayList<Category>, private val suggestions: ArrayList<Category>?) {

        fun getCategories(): ArrayList<Category> {
            return categories
        }

        fun getParentCategoryName(): String {
            return parentCategoryName
        }

        fun getSuggestions(): ArrayList<Category>? {
            return suggestions
        }
    }
}
