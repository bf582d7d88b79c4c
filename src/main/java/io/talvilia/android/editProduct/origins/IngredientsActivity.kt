/*
 * Lets the user pick an ingredient, either from a list built from the view model's results or by
 * typing a custom name in a dialog, and hands the choice back to the caller as an activity result.
 * Callers start it with createIntent and read the RES_ extras from the result. Search mode is
 * driven by the view model's isSearching live data: the menu item, the companion entry point and
 * the startup runnable all call setSearching, and observers react to the change. Typed queries are
 * debounced for 300 ms before being passed to the view model, whose results are turned into
 * adapter rows by populateIngredients.
 */
package io.talvilia.android.editProduct.origins

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.Model.Ingredient
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.AnimationTools
import io.talvilia.android.network.Ingredient as NetworkIngredient
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import java.util.Timer
import java.util.TimerTask

@AndroidEntryPoint
class IngredientsActivity : Hilt_IngredientsActivity() {

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes and
     * shared by every observer registered in onCreate.
     */
    private val viewModel: IngredientsViewModel by viewModels()
    /**
     * Stays null until onCreateOptionsMenu runs, so every use goes through a null check.
     */
    private var searchItem: MenuItem? = null

    companion object {
        /**
         * Static entry point that turns search mode on through the view model rather than touching
         * views directly, so the isSearching observer does the UI work.
         */
        @JvmStatic
        fun onSearchRequested(activity: IngredientsActivity) {
            activity.viewModel.setSearching(true)
        }

        const val ARGS_RECOMMENDATIONS = "ARGS_RECOMMENDATIONS"
        const val ARGS_EXCLUSIONS = "ARGS_EXCLUSIONS"

        const val RES_INGREDIENT_NAME = "RES_INGREDIENT_NAME"
        const val RES_INGREDIENT_SLUG = "RES_INGREDIENT_SLUG"
        const val RES_INGREDIENT_GROUPS = "RES_INGREDIENT_GROUPS"

        const val CUSTOM_SLUG_PREFIX = "custom_"
        /**
         * The lists are copied into ArrayList because putStringArrayListExtra only accepts that
         * type.
         */
        fun createIntent(context: Context, recommendations: List<String>, exclusions: List<String>): Intent {
            return Intent(context, IngredientsActivity::class.java).apply {
                putStringArrayListExtra(ARGS_RECOMMENDATIONS, ArrayList(recommendations))
                putStringArrayListExtra(ARGS_EXCLUSIONS, ArrayList(exclusions))
            }
        }
    }

    override fun onBackPressed() {
        val recommendations = intent.getStringArrayListExtra(ARGS_RECOMMENDATIONS)?.toList()
            ?: emptyList()

        // The search item is hidden only while search mode is active. With recommendations, back
        // first closes search and keeps the activity open; without them, search is the only view,
        // so back leaves the activity.
        when {
            // En mode recherche avec des suggestions : on quitte seulement la recherche
            isSearchItemHidden() && recommendations.isNotEmpty() -> {
                viewModel.setSearching(false)
            }

            else -> {
                Tools.hideKeyboard(findViewById<SearchView>(R.id.search_view))
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ingredients)
        setSupportActionBar(findViewById<Toolbar>(R.id.topAppBar))

        findViewById<TextView>(R.id.toolbar_title).setText(R.string.ingredients)

        // 1) Bouton retour
        findViewById<ImageButton>(R.id.back_button).setOnClickListener(IngredientsActivityBackClickForwarder(this))

        // 2) Adapter et RecyclerView avec un simple click listener
        val adapter =
            IngredientsAdapter { dataItem ->
                when (dataItem) {

                    // Si c'est une suggestion d'ajout
                    is IngredientsAdapter.DataItem.AddButton -> {
                        showAddIngredientDialog()
                    }

                    // Si c'est une suggestion Ingredient
                    is IngredientsAdapter.DataItem.Ingredient -> {
                        // Renvoi de l'ingrédient choisi via Activity.RESULT_OK
                        val resultIntent = Intent().apply {
                            // Together with the slug and groups, these are the three extras the
                            // caller reads back from RESULT_OK.
                            putExtra(RES_INGREDIENT_NAME, dataItem.ingredientName)
                            putExtra(RES_INGREDIENT_SLUG, dataItem.ingredientSlug)
                            putExtra(RES_INGREDIENT_GROUPS, ArrayList(dataItem.ingredientGroups))
                        }
                        setResult(Activity.RESULT_OK, resultIntent)

                        // Fermeture de l'activité
                        Tools.hideKeyboard(findViewById<SearchView>(R.id.search_view))
                        this.finishAfterTransition()
                    }

                    else -> Unit
                }
            }

        findViewById<RecyclerView>(R.id.ingredientsRecycler).apply {
            this.adapter = adapter
        }

        // Every new result from the view model is handed to this observer together with the
        // adapter, so the list is rebuilt on each emission.
        viewModel.result.observe(this, IngredientsActivityListObserver(this, adapter))

        findViewById<ConstraintLayout>(R.id.search_bar).findViewById<View>(R.id.close_button)?.setOnClickListener(IngredientsActivitySearchCloseClickForwarder(this))

        val recommendations = intent.getStringArrayListExtra(ARGS_RECOMMENDATIONS)?.toList()
            ?: emptyList()

        // Gestion de l'état du searchMode
        viewModel.isSearching.observe(this, IngredientsActivitySearchingObserver(this))

        // Affichage de la recherche immédiatement
        if (recommendations.isEmpty()) {
            // Posting defers the runnable until after onCreate returns, so it runs from the UI
            // thread's message queue rather than inside onCreate itself.
            findViewById<SearchView>(R.id.search_view).post(IngredientsActivityRunnable(this))
        }
    }

    /********************************************************************************************
     *
     *                                    Menu Item Mangement
     *
     ********************************************************************************************
     */

    /**
     * Création du menu [R.menu.menu_search]
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        // Récupération du bouton de recherche
        searchItem = menu.findItem(R.id.action_search_filter)

        // Returning true makes the menu visible; searchItem is only set from here on.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search action is handled here; any other item falls through to the default
        // handling.
        if (item.itemId == R.id.action_search_filter) {
            viewModel.setSearching(true)
        } else {
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    /********************************************************************************************
     *
     *                                    Dialog Mangement
     *
     ********************************************************************************************
     */

    private fun showAddIngredientDialog() {
        // 1) On "gonfle" ta vue custom pour l'AlertDialog
        val dialogView = LayoutInflater
            .from(this)
            .inflate(R.layout.dialog_add_ingredient_layout, null)

        val textInputLayout = dialogView.findViewById<TextInputLayout>(
            R.id.edit_text_layout
        )

        val editText = textInputLayout.findViewById<TextInputEditText>(
            R.id.edit_text
        )
        // Prefills the dialog with the current search text, and the next line puts the cursor
        // after its last character.
        editText.setText(viewModel.searchQuery.value)
        editText.setSelection(editText.text.toString().length)

        // 2) On crée l'AlertDialog via MaterialAlertDialogBuilder
        //    (fourni par la bibliothèque Material) pour bénéficier du style "material".
        val dialog = MaterialAlertDialogBuilder(
            this,
            R.style.Title_ThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(R.string.add_food)
            .setView(dialogView)          // la vue custom à afficher dans le dialog
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        // The dialog's buttons exist only once it is shown, so they are wired from the show
        // listener.
        dialog.setOnShowListener(IngredientsActivityDialogShowListener(editText, dialog, textInputLayout, this))

        dialog.show()
        }

    /**
     * Runs after dialog.show(), so getButton returns the created buttons instead of null.
     */
    fun onDialogShown(editText: TextInputEditText, dialog: AlertDialog, textInputLayout: TextInputLayout, dialogInterface: DialogInterface) {
            // À ce stade, les boutons sont créés et affichés + on peut manipuler leurs propriétés.

            editText.requestFocus()

            // On récupère le bouton "OK" et on override son clic
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setOnClickListener(IngredientsActivityEditClickForwarder(editText, textInputLayout, this))

            // On récupère le bouton "Annuler" et on override son clic
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        cancelButton.setOnClickListener(IngredientsActivityDialogClickForwarder(dialog))
        }

    /**
     * The dialog stays open while validation fails, with the error shown on the input layout. On
     * success the activity finishes and the dialog goes with it.
     */
    fun onEditClicked(editText: TextInputEditText, textInputLayout: TextInputLayout, view: View) {
                // Validation du nom saisi : -1 si valide, sinon la ressource du message d'erreur
                val errorRes = Ingredient.validateName(editText.text?.toString() ?: "")
                if (errorRes == -1) {
                    textInputLayout.error = null

                    // Renvoi de l'ingrédient saisi via Activity.RESULT_OK
                    val resultIntent = Intent().apply {
                        putExtra(RES_INGREDIENT_NAME, editText.text.toString())
                        // Only spaces are replaced, e.g. "dark chocolate" gives
                        // "custom_dark_chocolate". Unlike a picked ingredient, no
                        // RES_INGREDIENT_GROUPS extra is added.
                        putExtra(RES_INGREDIENT_SLUG, CUSTOM_SLUG_PREFIX + editText.text?.replace(" ".toRegex(), "_"))
            }
                    setResult(Activity.RESULT_OK, resultIntent)

                    // Fermeture de l'activité
                    Tools.hideKeyboard(editText)
                    this.finishAfterTransition()
                } else {
                    textInputLayout.error =
                        getString(errorRes)
                    }
                }

    /**
     * Marks the search view with a true tag once it gains focus. Losing focus leaves the tag
     * unchanged.
     */
    fun onFocusChanged(view: View, hasFocus: Boolean) {
                if (hasFocus) {
            findViewById<SearchView>(R.id.search_view).tag = true
            }
    }

    /********************************************************************************************
     *
     *                                      Management
     *
     ********************************************************************************************
     */

    /**
     * Active ou désactive le mode recherche avec une animation de révélation
     */
    fun setSearchMode(isSearching: Boolean) {
        // The reveal is centred vertically on the bar. Its x is the right edge when opening and
        // three quarters of the width when closing, e.g. a width of 400 gives 400 and 300 (integer
        // division).
        val w = findViewById<ConstraintLayout>(R.id.search_bar).width
        val cx = if (isSearching) w else w * 3 / 4
        val cy = findViewById<ConstraintLayout>(R.id.search_bar).height / 2

        if (isSearching) {
            // A new holder is created each time search opens, so timers from an earlier session
            // are not shared with the new listener.
            val timer = Ref.ObjectRef<Timer?>()
            timer.element = null
            findViewById<SearchView>(R.id.search_view).setOnQueryTextFocusChangeListener(IngredientsActivityFocusChangeForwarder(this))

            findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(SearchViewListener(timer))
        } else {
            // The query is cleared before the listener is removed, so the listener still attached
            // at that moment receives the text change.
            findViewById<SearchView>(R.id.search_view).setQuery("", true)
            findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(null)
        }

        AnimationTools.circularReveal(
            findViewById<ConstraintLayout>(R.id.search_bar),
            cx,
            cy,
            isSearching,
            object : AnimationTools.AnimationListener() {
                // Opening hides the menu search item at the start; closing clears the text and
                // hides the keyboard at the start.
                override fun onAnimationStart(animation: Animator) {
                    if (isSearching) {
                        searchItem?.isVisible = false
                    } else {
                        findViewById<SearchView>(R.id.search_view).setQuery("", false)
                        Tools.hideKeyboard(findViewById<SearchView>(R.id.search_view))
                    }
                }

                // The keyboard is shown only after the reveal finishes, and the menu item comes
                // back only after the bar has fully closed.
                override fun onAnimationEnd(animation: Animator) {
                    if (!isSearching) {
                        searchItem?.isVisible = true
                    } else {
                        Tools.showKeyboard(findViewById<SearchView>(R.id.search_view))
                    }
                }
            })
    }

    /**
     * Debounces typing: each change cancels the pending timer and starts a new one, so a query is
     * only acted on after 300 ms without another change.
     */
    inner class SearchViewListener(private val timer: Ref.ObjectRef<Timer?>) : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(query: String): Boolean {
            // E.g. keystrokes 100 ms apart: each one cancels the previous task, and only the last
            // query fires, 300 ms after the final keystroke.
            timer.element?.cancel()

                        // Les Timer et TimerTask servent ici à ne pas lancer la requête
                        // à chaque caractère tapé par l'utilisateur.
                        // Par exemple, si je tape 'choco', je vais avoir 'c', 'ch', 'cho', 'choc' et 'choco'.
                        // Pour éviter la succession, on attend que l'utilisateur arrête d'écrire avant
                        // d'effectuer la requête.
            val current = Timer()
            // Stored in the shared holder so the next keystroke can cancel it before it fires.
            timer.element = current
            val listener = this
            current.schedule(object : TimerTask() {
                            override fun run() {
                    // TimerTask runs on a background thread, so the search is posted back to the
                    // UI thread. Cancelling the timer afterwards ends its thread, since each timer
                    // is used for a single task.
                    runOnUiThread(IngredientsSearchRunnable(listener, query, timer))
                    current.cancel()
            }
                        }, 300)

                        return true
        }

                    /**
                     * Returning true marks the submit as handled, so SearchView takes no default
                     * action.
                     */
                    override fun onQueryTextSubmit(query: String): Boolean {
                        viewModel.setSearchQuery(query)
                        return true
                }

        /**
         * Sends the query to the view model, then purges cancelled tasks from the timer currently
         * held in the shared holder.
         */
        fun scheduleSearch(query: String, timer: Ref.ObjectRef<Timer?>) {
                                    onQueryTextSubmit(query)
            timer.element?.purge()
            }
                                }

    /**
     * Builds the rows for the adapter in one of three layouts and always submits a list, possibly
     * an empty one.
     */
    fun populateIngredients(adapter: IngredientsAdapter, ingredients: List<NetworkIngredient>) {
        val dataSet = mutableListOf<IngredientsAdapter.DataItem>()

        // With no query, non-empty data is shown as suggestions: a header row followed by one row
        // per ingredient.
        if (viewModel.searchQuery.value.isNullOrEmpty() && ingredients.isNotEmpty()) {
            dataSet.add(IngredientsAdapter.DataItem.Header(R.string._suggestions))

            ingredients.forEach { ing ->
                dataSet.add(IngredientsAdapter.DataItem.Ingredient(ing.name, ing.slug, ing.groups))
            }

            adapter.submitList(dataSet)
        } else {
            // With a query, the matches are followed by an add button, so a search with zero
            // matches still shows a single add row. No query and no data gives an empty list.
            if (!viewModel.searchQuery.value.isNullOrEmpty()) {
                ingredients.forEach { ing ->
                    dataSet.add(IngredientsAdapter.DataItem.Ingredient(ing.name, ing.slug, ing.groups))
                }

                dataSet.add(IngredientsAdapter.DataItem.AddButton())
            }

            adapter.submitList(dataSet)
        }
    }

    /**
     * Returns false before the menu is created, which onBackPressed treats as not searching.
     */
    private fun isSearchItemHidden(): Boolean {
        return if (searchItem != null) {
            !searchItem!!.isVisible
        } else {
            false
        }
    }
}
