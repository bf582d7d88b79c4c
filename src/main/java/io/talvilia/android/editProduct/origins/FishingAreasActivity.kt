/*
 * Lets the user tick fishing-area codes in a list, optionally filtered by a search bar, and
 * returns the ticked codes to the caller. A caller builds the start intent with createIntent, and
 * finishWithSelection sends back the selection along with the same ingredient slug it was given.
 * The view model holds the checked codes, the displayed items and the searching flag, and the
 * activity observes the last two. Opening search installs a query listener that shares a Timer
 * holder with the activity. Typing is debounced through that timer and then pushed to the view
 * model as a query.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.AnimationTools
import kotlin.jvm.internal.Ref
import java.util.Timer
import java.util.TimerTask

@AndroidEntryPoint
class FishingAreasActivity : Hilt_FishingAreasActivity() {

    /**
     * Extra keys shared by the start intent and the result intent.
     */
    companion object {
        // argument for activity start
        const val ARGS_PRESELECTION = "ARGS_PRESELECTION"
        const val ARGS_INGREDIENT_SLUG = "ARGS_INGREDIENT_SLUG"

        // result for activity return
        const val RES_SELECTION = "RES_SELECTION"
        const val RES_INGREDIENT_SLUG = "RES_INGREDIENT_SLUG"

        /**
         * Both extras are optional, so a null preselection or slug is put as a null extra.
         */
        fun createIntent(
            context: Context,
            preselectedLocationCodes: ArrayList<String>? = null,
            ingredientSlug: String? = null
        ) = Intent(context, FishingAreasActivity::class.java).apply {
            putExtra(ARGS_PRESELECTION, preselectedLocationCodes)
            putExtra(ARGS_INGREDIENT_SLUG, ingredientSlug)
        }
    }

    /**
     * Set only in onCreateOptionsMenu. While it is null, isSearchItemHidden is null == false,
     * which is false, so back presses finish normally before the menu exists.
     */
    private var searchItem: MenuItem? = null

    /**
     * Points to the timer holder of the current search listener, so a later search session and
     * onDestroy can cancel it.
     */
    private var searchTimer: Ref.ObjectRef<Timer?>? = null

    private val viewModel: FishingAreasViewModel by viewModels()

    //region Menu & toolbar behaviours

    private val isSearchItemHidden
        get() = searchItem?.isVisible == false

    //endregion

    fun goBack(view: View) = onBackPressed()

    fun submitLocations(adapter: LocationsAdapter, locations: List<DataItem>) {
        adapter.submitList(locations)
        // shows the empty state when there is nothing to display
        findViewById<NestedScrollView>(R.id.no_item_container).visibility =
            if (locations.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The slug is read back from the start intent unchanged, so the caller can match the result to
     * the ingredient it asked about. It is copied into an ArrayList because
     * putStringArrayListExtra takes that type.
     */
    fun finishWithSelection(view: View) {
        // The result is every checked code, including those the current search hides.
        val checkedLocCodes = viewModel.getFishingAreasSelection()
        val resultIntent = Intent().apply {
            putStringArrayListExtra(RES_SELECTION, ArrayList(checkedLocCodes))
            putExtra(RES_INGREDIENT_SLUG, intent.getStringExtra(ARGS_INGREDIENT_SLUG))
        }
        setResult(Activity.RESULT_OK, resultIntent)
        Tools.hideKeyboard(findViewById<SearchView>(R.id.search_view))
        finishAfterTransition()
    }

    fun onSearchCancel(view: View) = viewModel.setIsSearching(false)

    //region search

    fun onSearchingChanged(isSearching: Boolean) {
        updateSearchView(isSearching)
    }

    /**
     * The tag is set to true when the search field gains focus and is never reset here.
     */
    fun markSearchFocused(view: View, hasFocus: Boolean) {
        if (hasFocus) findViewById<SearchView>(R.id.search_view).tag = true
    }

    /**
     * Submits the query, then purges cancelled tasks from the current timer.
     */
    private fun runQueryOnUi(
        listener: SearchView.OnQueryTextListener,
        query: String,
        timer: Ref.ObjectRef<Timer?>
    ) {
        listener.onQueryTextSubmit(query)
        timer.element?.purge()
    }

    /**
     * The reveal starts from the right edge when opening and from three quarters of the width when
     * closing, always at half height. For example, a 400 by 56 bar opens from (400, 28) and closes
     * from (300, 28).
     */
    private fun updateSearchView(isSearching: Boolean) {
        var revealFromX = findViewById<ConstraintLayout>(R.id.search_bar).width
        if (!isSearching) revealFromX = revealFromX * 3 / 4
        val revealFromY = findViewById<ConstraintLayout>(R.id.search_bar).height / 2
        // Each search session gets a fresh timer holder, and the previous session's timer is
        // cancelled so its pending debounce cannot fire into the new session.
        if (isSearching) {
            // first we make set the listener
            val timer = Ref.ObjectRef<Timer?>()
            timer.element = Timer()
            searchTimer?.element?.cancel()
            searchTimer = timer
            findViewById<SearchView>(R.id.search_view).setOnQueryTextFocusChangeListener(FishingAreasActivityFocusChangeForwarder(this))

            findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(SearchViewListener(timer))
        } else {
            // make sure we empty previous search query
            findViewById<SearchView>(R.id.search_view).setQuery("", true)
            // then we reset listener
            findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(null)
        }
        AnimationTools.circularReveal(
            findViewById<ConstraintLayout>(R.id.search_bar),
            revealFromX,
            revealFromY,
            isSearching, object : AnimationTools.AnimationListener() {
                override fun onAnimationEnd(animator: Animator) {
                    if (!isSearching) searchItem?.isVisible = true
                    else Tools.showKeyboard(findViewById<SearchView>(R.id.search_view))
                }

                // The search menu item is hidden as the bar opens and shown again only when the
                // closing animation ends. On closing, the query is cleared without submitting,
                // since the listener is already gone.
                override fun onAnimationStart(animator: Animator) {
                    if (isSearching) searchItem?.isVisible = false
                    else {
                        findViewById<SearchView>(R.id.search_view).setQuery("", false)
                        Tools.hideKeyboard(findViewById<SearchView>(R.id.search_view))
                    }
                }
            }
        )
    }

    /**
     * Returning true from either callback tells SearchView that the event is handled.
     */
    inner class SearchViewListener(private val timer: Ref.ObjectRef<Timer?>) : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String) = viewModel
                    .setSearchQuery(query).let { true }

                // debounces typing: the query is submitted 300 ms after the last change
                override fun onQueryTextChange(query: String): Boolean {
                    val listener = this
                    // A cancelled Timer cannot schedule again, so each keystroke replaces it. If
                    // "a" arrives at 0 ms and "ab" at 100 ms, only "ab" is submitted, at 400 ms.
                    // The task runs on the timer thread, so it posts back to the UI thread.
                    timer.element?.cancel()
                    timer.element = Timer()
                    timer.element?.schedule(object : TimerTask() {
                override fun run() = runOnUiThread(FishingAreasSearchRunnable(listener, query, timer))
                    }, 300)
                    return true
                        }

        fun scheduleSearch(query: String, timer: Ref.ObjectRef<Timer?>) = runQueryOnUi(this, query, timer)
                }

    //endregion

    //region LifeCycle

    override fun onBackPressed() {
        // While search is open, back closes search instead of leaving the screen.
        if (isSearchItemHidden) viewModel.setIsSearching(false)
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fishing_areas)
        setSupportActionBar(findViewById(R.id.topAppBar))

        findViewById<TextView>(R.id.toolbar_title).setText(R.string.fishing_area)
        findViewById<ImageButton>(R.id.back_button).setOnClickListener(FishingAreasActivityBackClickForwarder(this))

        // Each checkbox change records that code's checked state in the view model.
        val locationsAdapter = LocationsAdapter(false) { authority, isChecked ->
            viewModel.setFishingAreaSelected(authority, isChecked)
        }
        findViewById<RecyclerView>(R.id.fishingAreasRecycler).adapter = locationsAdapter
        viewModel.getDisplayedItems().observe(this, FishingAreasListObserver(locationsAdapter, this))
        findViewById<FloatingActionButton>(R.id.validate_button)
            .setOnClickListener(FishingAreasActivityConfirmClickForwarder(this))
        findViewById<ConstraintLayout>(R.id.search_bar)
            .findViewById<View>(R.id.close_button)
            ?.setOnClickListener(FishingAreasActivitySearchCloseClickForwarder(this))
        // and finally we listen to the changes in state
        viewModel.getIsSearching().observe(this, FishingAreasActivitySearchingObserver(this))
    }

    /**
     * Cancels any debounced query still waiting, so it does not run after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        searchTimer?.element?.cancel()
        super.onDestroy()
    }

    //endregion

    //region About menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // Keeps the search item so search state can toggle its visibility.
        searchItem = menu?.findItem(R.id.action_search_filter)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search_filter -> {
                // Only the view model flag changes here. The searching observer drives the reveal
                // and the listener setup.
                viewModel.setIsSearching(true)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    //endregion
}
