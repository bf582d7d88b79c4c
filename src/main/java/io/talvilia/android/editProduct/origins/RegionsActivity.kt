/*
 * Lets the user pick region codes, starting from an optional preselection and list of
 * recommendations passed in the intent, and returns the checked codes with the ingredient slug as
 * the activity result. onCreate attaches a LocationsAdapter whose toggles go to RegionsViewModel,
 * and it observes the view model's displayedItems, which reach the adapter through
 * onLocationsChanged. The search bar follows the view model's isSearching flag: the menu action
 * sets it true, and back or the close button set it false. animateSearchView reveals or hides the
 * bar and attaches or detaches the query listener, which debounces typing before the query reaches
 * the view model. searchItem exists only after onCreateOptionsMenu, so isSearchOpen is false until
 * then.
 */
package io.talvilia.android.editProduct.origins

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.AnimationTools
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import java.util.Timer
import java.util.TimerTask

@AndroidEntryPoint
class RegionsActivity : Hilt_RegionsActivity() {

    /**
     * Extra keys: the ARGS_ keys are read from the launching intent and the RES_ keys are written
     * to the result intent.
     */
    companion object {
        const val ARGS_PRESELECTION = "ARGS_PRESELECTION"
        const val ARGS_RECOMMENDATIONS = "ARGS_RECOMMENDATIONS"
        const val ARGS_INGREDIENT_SLUG = "ARGS_INGREDIENT_SLUG"
        const val RES_SELECTION = "RES_SELECTION"
        const val RES_INGREDIENT_SLUG = "RES_INGREDIENT_SLUG"

        /**
         * A null list or slug is stored as a null extra, and onCreate reads a missing list as an
         * empty one.
         */
        fun createIntent(
            context: Context,
            preselection: ArrayList<String>? = null,
            recommendations: ArrayList<String>? = null,
            ingredientSlug: String? = null
        ): Intent {
            return Intent(context, RegionsActivity::class.java).apply {
                putExtra(ARGS_PRESELECTION, preselection)
                putExtra(ARGS_RECOMMENDATIONS, recommendations)
                putExtra(ARGS_INGREDIENT_SLUG, ingredientSlug)
            }
        }
    }

    private val viewModel: RegionsViewModel by viewModels()
    /**
     * Set in onCreateOptionsMenu and null before it.
     */
    private var searchItem: MenuItem? = null

    /**
     * A null searchItem gives null == false, which is false, so search counts as closed until the
     * menu exists.
     */
    private val isSearchOpen: Boolean
        get() = searchItem?.isVisible == false

    fun animateSearchView(isSearching: Boolean) {
        // The reveal's x centre is the full bar width when opening and three quarters of it when
        // closing; for example, an 800 px bar gives 800 when opening and 600 when closing, and a
        // 120 px height gives y = 60.
        val screenWidthFourth = findViewById<ConstraintLayout>(R.id.search_bar).width.let { if (!isSearching) it * 3 / 4 else it }
        val screenHeightHalf = findViewById<ConstraintLayout>(R.id.search_bar).height / 2

        if (isSearching) {
            // This one holder is shared with the listener, so every keystroke can cancel the timer
            // that the previous keystroke left pending.
            val timer = Ref.ObjectRef<Timer?>()
            timer.element = null
            findViewById<SearchView>(R.id.search_view).setOnQueryTextFocusChangeListener(RegionsActivityFocusChangeForwarder(this))
            findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(SearchViewListener(timer))
        } else {
            // The query is cleared and submitted while the search listener is still attached, so
            // the view model receives an empty query before the listener is removed.
            findViewById<SearchView>(R.id.search_view).setQuery("", true)
            findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(null)
        }

        AnimationTools.circularReveal(
            findViewById<ConstraintLayout>(R.id.search_bar),
            screenWidthFourth,
            screenHeightHalf,
            isSearching,
            object : AnimationTools.AnimationListener() {
                // Opening hides the menu icon as soon as the reveal starts; closing clears the
                // text without submitting and hides the keyboard.
                override fun onAnimationStart(animation: Animator) {
                    if (isSearching) {
                        searchItem?.isVisible = false
                    } else {
                        findViewById<SearchView>(R.id.search_view).setQuery("", false)
                        Tools.hideKeyboard(findViewById<SearchView>(R.id.search_view))
                    }
                }

                // The menu icon comes back, or the keyboard is shown, only once the animation has
                // finished.
                override fun onAnimationEnd(animation: Animator) {
                    if (!isSearching) {
                        searchItem?.isVisible = true
                    } else {
                        Tools.showKeyboard(findViewById<SearchView>(R.id.search_view))
                    }
                }
            }
        )
                }

    inner class SearchViewListener(private val timer: Ref.ObjectRef<Timer?>) : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.setSearchQuery(query)
                    return true
            }

                /**
                 * For example, typing "fr" and then "fra" within 300 ms cancels the first timer,
                 * so only "fra" is searched.
                 */
                override fun onQueryTextChange(query: String): Boolean {
                    // Debounce typing: search only once the query has been stable for 300 ms
            timer.element?.cancel()
            val current = Timer()
            timer.element = current
            val listener = this
            // TimerTask runs on the timer's own thread, so the search is passed to the UI thread;
            // cancelling current afterwards stops that single-use timer.
            current.schedule(object : TimerTask() {
                        override fun run() {
                    runOnUiThread(RegionsSearchRunnable(listener, query, timer))
                    current.cancel()
                }
                    }, 300L)
                    return true
                            }

        /**
         * Submits the query on the UI thread, then purges cancelled tasks from whichever timer the
         * holder points at now.
         */
        fun runSearchOnUi(query: String, timer: Ref.ObjectRef<Timer?>) {
                                onQueryTextSubmit(query)
            timer.element?.purge()
                        }
                }

    fun onFocusChanged(view: View, hasFocus: Boolean) {
                if (hasFocus) {
            // The tag is set to true on the first focus and is never reset here.
            findViewById<SearchView>(R.id.search_view).tag = true
        }
        }

    fun onLocationsChanged(adapter: LocationsAdapter, list: ArrayList<DataItem>) {
        adapter.submitList(list)
        // The placeholder is shown only when the list is empty and hidden otherwise.
        findViewById<NestedScrollView>(R.id.no_item_container).visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
            }

    fun onValidateClicked(view: View) {
            // The result is every checked code, including those the current search hides.
            val selection = viewModel.regionsSelection
            val result = Intent().apply {
                putStringArrayListExtra(RES_SELECTION, ArrayList(selection))
                // The slug is copied from the launching intent, or null if none was given, so the
                // caller can tell which ingredient the result belongs to.
                putExtra(RES_INGREDIENT_SLUG, this@RegionsActivity.intent.getStringExtra(ARGS_INGREDIENT_SLUG))
        }
            setResult(Activity.RESULT_OK, result)
        Tools.hideKeyboard(findViewById<SearchView>(R.id.search_view))
            finishAfterTransition()
            }

    fun onSearchCancel(view: View) {
                viewModel.setSearching(false)
    }

    /**
     * While search is open, back closes the search bar instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (isSearchOpen) {
            viewModel.setSearching(false)
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regions)
        setSupportActionBar(findViewById<Toolbar>(R.id.topAppBar))
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.regions)
        findViewById<ImageButton>(R.id.back_button).setOnClickListener(RegionsActivityBackClickForwarder(this))

        // A missing extra becomes an empty list, so the view model always gets non-null lists.
        val preselection = intent.getStringArrayListExtra(ARGS_PRESELECTION)?.toList().orEmpty()
        val recommendations = intent.getStringArrayListExtra(ARGS_RECOMMENDATIONS)?.toList().orEmpty()

        // Each checkbox toggle sends its code and new state to the view model, which keeps the
        // selection.
        val adapter = LocationsAdapter { code, isSelected ->
            viewModel.setRegionSelected(code, isSelected)
        }
        findViewById<RecyclerView>(R.id.regionsRecycler).adapter = adapter
        viewModel.displayedItems.observe(this, RegionsActivityListObserver(adapter, this))
        // The adapter and the list observer are attached before the view model receives the
        // initial recommendations and preselection.
        viewModel.applyRecommendations(recommendations, preselection)

        findViewById<FloatingActionButton>(R.id.validate_button).setOnClickListener(RegionsActivityValidateClickForwarder(this))

        // The close button is looked up inside the search bar, and the safe call skips wiring if
        // the layout has none.
        findViewById<ConstraintLayout>(R.id.search_bar).findViewById<View?>(R.id.close_button)
            ?.setOnClickListener(RegionsActivitySearchCloseClickForwarder(this))
        viewModel.isSearching.observe(this, RegionsActivitySearchingObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        searchItem = menu.findItem(R.id.action_search_filter)
        return true
    }

    /**
     * The search action only flips the view model flag; the bar itself changes through the
     * isSearching observer.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search_filter -> {
                viewModel.setSearching(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
