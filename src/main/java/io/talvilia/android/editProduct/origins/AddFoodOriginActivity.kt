/*
 * Collects the origin details of one food ingredient (the ingredient itself, its regions or
 * fishing areas, an optional percentage and a wild-fish flag) and returns them to the caller as an
 * add/update or delete result. Starting values come from the intent extras written by createIntent
 * and are handed to the view model in onCreate. The view model's live data then drives the screen:
 * text fields, hints, click targets and menu-item visibility. Picking an ingredient, regions,
 * fishing areas or a fish type opens another activity through the launchers declared at the top,
 * and their results are written back into the view model.
 */
package io.talvilia.android.editProduct.origins

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import java.io.Serializable

@AndroidEntryPoint
class AddFoodOriginActivity : Hilt_AddFoodOriginActivity() {
    private val viewModel by viewModels<AddFoodOriginViewModel>()

    private var validationButton: MenuItem? = null
    private var removeButton: MenuItem? = null

    val regionsActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AddFoodOriginResultCallback(this))

    /**
     * Ignores a result that carries no RES_SELECTION list, such as a cancelled picker, so the
     * regions already chosen are kept.
     */
    fun onRegionsSelectionResult(result: ActivityResult) {
        val selection = result.data?.getStringArrayListExtra("RES_SELECTION")
        if (selection != null) {
            viewModel.setRegions(selection)
        }
    }
    val fishingAreaSelectorActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AddFoodOriginPickResultCallback(this))

    /**
     * Stores the selected fishing areas through the same setRegions call as ordinary regions, so
     * both selections end up in one field of the view model.
     */
    fun onFishingAreaSelectionResult(result: ActivityResult) {
        val selection = result.data?.getStringArrayListExtra("RES_SELECTION")
        if (selection != null) {
            viewModel.setRegions(selection)
        }
    }
    val fishTypeSelectorActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AddFoodOriginActivityResultForwarder(this))

    /**
     * Only a result that names an ingredient changes the flag. The flag becomes true only when the
     * returned group slug is exactly "wild-fish". A missing group slug or any other value gives
     * false.
     */
    fun handleResult(result: ActivityResult) {
        if (result.data?.getStringExtra("RES_INGREDIENT_SLUG") != null) {
            viewModel.setFlag(result.data?.getStringExtra("RES_GROUP_SLUG") == "wild-fish")
        }
    }
    private val ingredientActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AddFoodOriginCaptureResultCallback(this))

    /**
     * Nothing changes unless both slug and name come back. The flag passed here is true only for
     * an ingredient that is wild fish and not farmed fish. For example, groups ["wild-fish"] gives
     * true, ["wild-fish", "farmed-fish"] gives false, and an absent list is treated as empty and
     * gives false.
     */
    fun onIngredientResult(result: ActivityResult) {
        val slug = result.data?.getStringExtra("RES_INGREDIENT_SLUG")
        val name = result.data?.getStringExtra("RES_INGREDIENT_NAME")
        val groups = result.data?.getStringArrayListExtra("RES_INGREDIENT_GROUPS") ?: listOf()
        if (slug != null && name != null) {
            viewModel.updateIngredient(
                slug,
                name,
                groups,
                groups.contains("wild-fish") && !groups.contains("farmed-fish")
            )
            // A fish that can be either wild or farmed needs its type chosen by the user
            if (groups.containsAll(listOf("wild-fish", "farmed-fish"))) {
                // The ingredient is saved first with the flag false, and the fish-type screen is
                // then opened for a final choice.
                fishTypeSelectorActivityResultLauncher.launch(
                    FishTypeActivity.createIntent(this, slug, name, listOf("wild-fish", "farmed-fish")))
            } else {
                // For a single-kind ingredient the flag follows the groups directly, with no
                // further question to the user.
                viewModel.setFlag(groups.contains("wild-fish"))
            }
        }
    }

    private fun showDeleteConfirmation() {
        AlertDialogBuilder(this, R.style.AppCompatAlertDialogStyleGreen)
            .setMessage(R.string.confirm_delete_ingredient_question)
            .setPositiveButton(android.R.string.ok, AddFoodOriginDialogClickListener(this))
            .setNegativeButton(android.R.string.cancel, AddFoodOriginDismissListener.INSTANCE)
            .show()
                }

    /**
     * Builds the delete result. The current ingredient is attached only if it is Serializable;
     * otherwise the extra is null. The caller tells delete from add/update by the RES_OPERATION
     * value.
     */
    fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
                    val data = Intent()
                    data.putExtra(RES_OPERATION, RES_OPERATION_DELETE)
                    data.putExtra(RES_INGREDIENT, viewModel.inputIngredient.value as? Serializable)
                    setResult(RESULT_OK, data)
                    finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_food_origin)
        val toolbar = findViewById<Toolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra falls back to an empty string or empty list, so the view model never
        // receives null for these values.
        val ingredientName = intent.getStringExtra(ARGS_INGREDIENT_NAME) ?: ""
        val ingredientSlug = intent.getStringExtra(ARGS_INGREDIENT_SLUG) ?: ""
        val groups = intent.getStringArrayListExtra(ARGS_GROUPS)?.toList() ?: listOf()
        val regions = intent.getStringArrayListExtra(ARGS_REGIONS)?.toList() ?: listOf()
        val recommendedRegions =
            intent.getStringArrayListExtra(ARGS_RECOMMENDED_REGIONS) ?: arrayListOf()
        // hasExtra separates "no percentage" (null) from a stored value. createIntent writes the
        // extra only when a percentage exists, so null here means none was given.
        val percentage = if (this.intent.hasExtra(ARGS_PERCENTAGE)) {
            intent.getDoubleExtra(ARGS_PERCENTAGE, Double.NaN)
        } else {
            null
        }
        val isWildFish = intent.getBooleanExtra(ARGS_IS_WILD_FISH, false)
        val backendOriginSlugs =
                intent.getStringArrayListExtra(ARGS_BACKEND_ORIGIN_SLUGS)?.toList() ?: listOf()
        val alreadyAddedSlugs =
                intent.getStringArrayListExtra(ARGS_ALREADY_ADDED_SLUGS)?.toList() ?: listOf()

        viewModel.setIngredient(
            ingredientName,
            ingredientSlug,
            groups,
            regions,
            percentage,
            isWildFish,
            backendOriginSlugs
        )

        val ingredientInput = findViewById<TextInputEditText>(R.id.ingredientInput)
        ingredientInput?.setOnClickListener(
            AddFoodOriginIngredientFieldClickListener(this, backendOriginSlugs, alreadyAddedSlugs))
        viewModel.inputIngredient.observe(this, IngredientOriginDataObserver(this, recommendedRegions))
        viewModel.inputRegions.observe(this, AddFoodOriginListObserver(this))
        viewModel.displayPercentage.observe(this, AddFoodOriginActivityPercentageObserver(this))

        val inputPercentageEdit = findViewById<TextInputEditText>(R.id.inputPercentageEdit)
        // A null or NaN percentage shows an empty field. For example, 12.5 is shown as "12.5".
        inputPercentageEdit.setText(
            if (percentage != null && !percentage.isNaN()) percentage.toString() else "")
        // Each edit passes the raw text, possibly empty, to the view model, which decides how to
        // read it.
        inputPercentageEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPercentage(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Passes at most the first five backend origin slugs to the ingredient picker, together with
     * the slugs that are already added.
     */
    fun onIngredientFieldClicked(backendOriginSlugs: List<String>, alreadyAddedSlugs: List<String>, view: View) {
            ingredientActivityResultLauncher.launch(IngredientsActivity.createIntent(
                this,
                backendOriginSlugs.take(5),
                alreadyAddedSlugs))
        }

    /**
     * Runs each time the ingredient live data emits. It rewrites the ingredient text and replaces
     * the regions field's hint and click listener, so switching the wild-fish flag changes which
     * picker that field opens.
     */
    fun onIngredientDataLoaded(recommendedRegions: ArrayList<String>, data: IngredientOriginData) {
        findViewById<TextInputEditText>(R.id.ingredientInput).setText(data.ingredientName)
            if (data.isWildFish) {
            findViewById<TextInputLayout>(R.id.inputRegions)?.setHint(R.string.fishing_area)
            findViewById<TextInputEditText>(R.id.inputRegionsEdit)?.setOnClickListener(AddFoodOriginClickListener(this))
            } else {
            findViewById<TextInputLayout>(R.id.inputRegions)?.setHint(R.string.regions)
            findViewById<TextInputEditText>(R.id.inputRegionsEdit)?.setOnClickListener(
                AddFoodOriginListClickListener(this, recommendedRegions))
                }
                }

    /**
     * Opens the fishing-area picker with the codes already chosen, or an empty list when no
     * ingredient is loaded yet.
     */
    fun onFishingAreaFieldClicked(view: View) {
                    val selected = viewModel.inputIngredient.value?.regionCodes ?: listOf()
                    fishingAreaSelectorActivityResultLauncher.launch(
                        FishingAreasActivity.createIntent(this, ArrayList(selected)))
            }

    /**
     * Works like the fishing-area picker, but also passes the recommended regions taken from the
     * launch intent.
     */
    fun onRegionsFieldClicked(recommendedRegions: ArrayList<String>, view: View) {
                    val selected = viewModel.inputIngredient.value?.regionCodes ?: listOf()
                    regionsActivityResultLauncher.launch(
                        RegionsActivity.createIntent(this, ArrayList(selected), recommendedRegions))
        }

    /**
     * Joins the region names with the default ", " separator. For example, regions named France
     * and Spain are shown as "France, Spain"; an empty list clears the field.
     */
    fun onRegionsTextChanged(value: List<FoodOriginsAdapter.Region>) {
        findViewById<TextInputEditText>(R.id.inputRegionsEdit)
                .setText(value.joinToString { region -> region.name })
        }

    fun onPercentageVisibilityChanged(shouldBeDisplayed: Boolean) {
        findViewById<TextInputLayout>(R.id.inputPercentage).visibility =
                if (shouldBeDisplayed) View.VISIBLE else View.GONE
        }

    /**
     * The menu item stays null until onCreateOptionsMenu has run, so a call before that does
     * nothing.
     */
    fun onValidationVisibilityChanged(shouldBeDisplayed: Boolean) {
            validationButton?.setVisible(shouldBeDisplayed)
        }

    fun onRemoveVisibilityChanged(shouldBeDisplayed: Boolean) {
            removeButton?.setVisible(shouldBeDisplayed)
        }

    /**
     * The visibility observers are registered here rather than in onCreate, so that they see the
     * menu items already assigned above.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_origin, menu)
        validationButton = menu.findItem(R.id.action_done)
        removeButton = menu.findItem(R.id.action_delete)
        viewModel.displayValidationButton.observe(this, AddFoodOriginVisibilityObserver(this))
        viewModel.displayRemoveButton.observe(this, AddFoodOriginRemoveButtonObserver(this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Going up leaves the screen without setting a result, so nothing is sent back to the
            // caller.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Returns the current ingredient as an add/update result; as with delete, it is
            // attached only if it is Serializable.
            R.id.action_done -> {
                val data = Intent()
                data.putExtra(RES_OPERATION, RES_OPERATION_ADD_UPDATE)
                data.putExtra(RES_INGREDIENT, viewModel.inputIngredient.value as? Serializable)
                setResult(RESULT_OK, data)
                finishAfterTransition()
                true
            }
            R.id.action_delete -> {
                showDeleteConfirmation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Used as the cancel action of the delete dialog; it only closes the dialog.
         */
        @JvmStatic
        fun onDeleteCancelled(dialog: DialogInterface, which: Int) = dialog.dismiss()

        private const val ARGS_INGREDIENT_SLUG = "ARGS_INGREDIENT_SLUG"
        private const val ARGS_INGREDIENT_NAME = "ARGS_INGREDIENT_NAME"
        private const val ARGS_RECOMMENDED_REGIONS = "ARGS_RECOMMENDED_REGIONS"
        private const val ARGS_REGIONS = "ARGS_REGIONS"
        private const val ARGS_GROUPS = "ARGS_GROUPS"
        private const val ARGS_PERCENTAGE = "ARGS_PERCENTAGE"
        private const val ARGS_IS_WILD_FISH = "ARGS_IS_WILD_FISH"
        private const val ARGS_BACKEND_ORIGIN_SLUGS = "ARGS_BACKEND_ORIGIN_SLUGS"
        private const val ARGS_ALREADY_ADDED_SLUGS = "ARGS_ALREADY_ADDED_SLUGS"

        /**
         * These public keys and operation values are what the calling screen reads from the
         * returned intent.
         */
        const val RES_INGREDIENT = "RES_INGREDIENT"
        const val RES_OPERATION = "RES_OPERATION"
        const val RES_OPERATION_ADD_UPDATE = "RES_OPERATION_ADD_UPDATE"
        const val RES_OPERATION_DELETE = "RES_OPERATION_DELETE"

        /**
         * Writes every argument that onCreate reads. Null slug, name, groups or regions arrive as
         * missing values and are read back as empty. The percentage is written only when it is
         * non-null, so that the hasExtra check in onCreate works. The two slug lists are copied
         * into ArrayLists so they can be stored as string-list extras.
         */
        fun createIntent(
            context: Context,
            backendOriginSlugs: List<String>,
            recommendedRegions: ArrayList<String> = arrayListOf(),
            ingredientSlug: String? = null,
            ingredientName: String? = null,
            groups: ArrayList<String>? = null,
            regions: ArrayList<String>? = null,
            percentage: Double? = null,
            isWildFish: Boolean = false,
            alreadyAddedSlugs: List<String>
        ): Intent {
            val intent = Intent(context, AddFoodOriginActivity::class.java)
            intent.putExtra(ARGS_INGREDIENT_SLUG, ingredientSlug)
            intent.putExtra(ARGS_INGREDIENT_NAME, ingredientName)
            intent.putExtra(ARGS_RECOMMENDED_REGIONS, recommendedRegions)
            intent.putExtra(ARGS_REGIONS, regions)
            intent.putExtra(ARGS_GROUPS, groups)
            percentage?.let { intent.putExtra(ARGS_PERCENTAGE, percentage) }
            intent.putExtra(ARGS_IS_WILD_FISH, isWildFish)
            intent.putExtra(ARGS_BACKEND_ORIGIN_SLUGS, ArrayList(backendOriginSlugs))
            intent.putExtra(ARGS_ALREADY_ADDED_SLUGS, ArrayList(alreadyAddedSlugs))

            return intent
        }
    }
}
