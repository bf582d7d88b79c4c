/*
 * Shows the ingredients of a product with the origins chosen for each, and lets the user add, edit
 * or pick origins before going on to the next edit step. Clicks on list items or buttons launch a
 * picker or editor screen for a result. The handle methods read that result's extras and write the
 * slugs or region codes into the fragment's view model. The view model's adapter items are
 * observed and rendered by onOriginsUpdated. The next button either hands the ingredients that
 * have origins to the activity view model or, when none do, asks the user to confirm going on
 * without any.
 */
package io.talvilia.android.editProduct.origins

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.camera.EditPictureHandler

/**
 * Every result launcher is created in a property initializer, so each is registered while the
 * fragment is being constructed; AndroidX only allows registerForActivityResult before the
 * fragment is created.
 */
@Suppress("TooManyFunctions")
@AndroidEntryPoint
class FoodOriginsFragment : Hilt_FoodOriginsFragment() {

    /**
     * Scoped to this fragment and holds the ingredient origins, the origins from the backend and
     * the recommended regions.
     */
    private val viewModel: FoodOriginsViewModel by viewModels()
    /**
     * Shared with the host activity; this fragment calls it only to validate the step or to leave
     * the edit flow.
     */
    private val activityViewModel: EditProductActivityViewModel by activityViewModels()

    // Email
    private val emailActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), FoodOriginsFragmentResultForwarder(this)
    )

    // Fishing areas selection flow
    val fishingAreaSelectorActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), FoodOriginsPickResultCallback(this)
    )

    // Regions selection flow (for an ingredient or for the manufacturing place)
    val regionsSelectorActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), FoodOriginsResultCallback(this)
    )

    // Pick Fish type -> Regions or Fishing areas
    private val fishTypeSelectorActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), FoodOriginsFragmentPickerResultForwarder(this)
    )

    // Edit origins flow (adding or editing an ingredient's origins)
    val ingredientAddActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), FoodOriginsFragmentLaunchResultForwarder(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_food_origins, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A FoodOrigin item opens the screen suited to its ingredient, an AddButton item opens the
        // add screen like onAddOriginClick, and any other item type ignores the click.
        val originsAdapter = FoodOriginsAdapter(
            onItemClicked = { item ->
                when (item) {
                    is FoodOriginsAdapter.DataItem.FoodOrigin -> {
                        onOriginItemClick(item.ingredientSlug)
                    }

                    is FoodOriginsAdapter.DataItem.AddButton -> {
                        val context = requireContext()
                        // Copies the recommended regions into a new ArrayList, so the intent gets
                        // a snapshot rather than the view model's own collection.
                        val recommendedRegions = ArrayList(viewModel.recommendedRegions.toList())
                        val existingSlugs = viewModel.backendOrigins.map { it.ingredientSlug }
                        // If the origins LiveData has no value yet, the add screen is told that no
                        // slugs are already added.
                        val currentSlugs = viewModel.ingredientsOrigins.value?.map { it.ingredientSlug }
                            ?: emptyList()
                        ingredientAddActivityResultLauncher.launch(
                            AddFoodOriginActivity.createIntent(
                                context = context,
                                backendOriginSlugs = existingSlugs,
                                recommendedRegions = recommendedRegions,
                                alreadyAddedSlugs = currentSlugs,
                            ),
                        )
                    }

                    else -> Unit
                }
            }
        )

        val recyclerView: RecyclerView = view.findViewById(R.id.originsRecycler)
        recyclerView.adapter = originsAdapter

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never reach
        // views that are gone.
        viewModel.adaptorItems.observe(viewLifecycleOwner, FoodOriginsListObserver(originsAdapter, this, recyclerView))

        // getView() returns the same view passed in here, so both buttons are found in the
        // inflated layout.
        getView()?.findViewById<Button>(R.id.addOriginButton)?.setOnClickListener(FoodOriginsAddClickListener(this))

        getView()?.findViewById<MaterialButton>(R.id.nextButton)?.setOnClickListener(FoodOriginsClickListener(this))
    }

    fun onOriginsUpdated(
        originsAdapter: FoodOriginsAdapter,
        recyclerView: RecyclerView,
        items: List<FoodOriginsAdapter.DataItem>,
    ) {
        originsAdapter.submitList(items)
        // Exactly one of the empty-state layout and the list is visible, chosen by whether the
        // item list is empty.
        getView()?.findViewById<ConstraintLayout>(R.id.emptyOriginsLayout)?.visibility =
            if (items.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE

        // No ingredient has any origin selected yet
        val noOriginSelected = items
            .filterIsInstance<FoodOriginsAdapter.DataItem.FoodOrigin>()
            .all { it.regions.isEmpty() }
        getView()?.findViewById<MaterialButton>(R.id.nextButton)?.setText(
            if (noOriginSelected) R.string.pic_no_origin_indication else R.string.next
        )
    }

    /**
     * Builds the same three lists as the adapter's AddButton branch and starts the add screen with
     * them.
     */
    fun onAddOriginClick(view: View) {
        val context = requireContext()
        val recommendedRegions = ArrayList(viewModel.recommendedRegions.toList())
        val existingSlugs = viewModel.backendOrigins.map { it.ingredientSlug }
        val currentSlugs = viewModel.ingredientsOrigins.value?.map { it.ingredientSlug }
            ?: emptyList()
        ingredientAddActivityResultLauncher.launch(
            AddFoodOriginActivity.createIntent(
                context = context,
                backendOriginSlugs = existingSlugs,
                recommendedRegions = recommendedRegions,
                alreadyAddedSlugs = currentSlugs,
            ),
        )
    }

    fun onNextClick(view: View) {
        // Only ingredients with at least one region code are sent. Example: three ingredients,
        // where one has a single region code and two have none, leave one ingredient, so
        // validateStep is called with a list of that one.
        val ingredientsWithOrigins = viewModel.ingredientsOrigins.value
            ?.filter { it.regionCodes.isNotEmpty() }
            ?: emptyList()
        if (ingredientsWithOrigins.isEmpty()) {
            showNoOriginDialog()
        } else {
            // Null when the view model has no field or the field has no value; the result is then
            // built with a null path.
            val picturePath = viewModel.field?.value?.sourceFilePath
            activityViewModel.validateStep(
                listOf(
                    EditField.FoodOrigin(
                        EditPictureHandler.PhotoAnalysisResult(
                            ingredientsWithOrigins,
                            sourceFilePath = picturePath,
                        )
                    )
                )
            )
        }
    }

    /**
     * Leaves the edit flow whatever result code the email screen returned.
     */
    fun handleEmailResult() {
        activityViewModel.leaveEditFlow()
    }

    fun handleFishTypeResult(result: ActivityResult) {
        // A missing slug, or a slug that matches no current ingredient, ends the handler without
        // changing anything.
        val slug = result.data?.getStringExtra("RES_INGREDIENT_SLUG") ?: return
        val ingredient = viewModel.ingredientsOrigins.value
            ?.firstOrNull { it.ingredientSlug == slug }
            ?: return

        // Only the exact group slug "wild-fish" counts as wild; any other value, or no extra at
        // all, is treated as farmed and leads to the regions picker.
        val isWildFish = result.data?.getStringExtra("RES_GROUP_SLUG") == "wild-fish"
        // The fish type is stored first. The matching picker then opens with the ingredient's
        // current region codes as its starting selection.
        viewModel.setFishType(slug, isWildFish)

        if (isWildFish) {
            fishingAreaSelectorActivityResultLauncher.launch(
                FishingAreasActivity.createIntent(
                    requireContext(),
                    ArrayList(ingredient.regionCodes),
                    ingredient.ingredientSlug,
                )
            )
        } else {
            regionsSelectorActivityResultLauncher.launch(
                RegionsActivity.createIntent(
                    requireContext(),
                    ArrayList(ingredient.regionCodes),
                    ArrayList(viewModel.recommendedRegions.toList()),
                    ingredient.ingredientSlug,
                )
            )
        }
    }

    fun handleRegionsResult(result: ActivityResult) {
        val slug = result.data?.getStringExtra("RES_INGREDIENT_SLUG") ?: return
        // A missing selection extra is passed on as an empty list.
        val selection = result.data?.getStringArrayListExtra("RES_SELECTION") ?: arrayListOf()

        // This sentinel slug marks the manufacturing place, so the selection goes to the
        // manufacturing regions instead of to an ingredient.
        if (slug == "MANUFACTURING_SLUG") {
            viewModel.setManufacturingRegions(selection)
        } else {
            viewModel.setIngredientOrigins(slug, selection)
        }
    }

    fun handleEditOriginResult(result: ActivityResult) {
        val operation = result.data?.getStringExtra("RES_OPERATION")
        // If the extra is missing or is not an IngredientOriginData, the safe cast yields null and
        // the handler returns.
        val ingredientData = result.data?.getSerializableExtra("RES_INGREDIENT")
            as? IngredientOriginData ?: return

        // Any operation other than these two, including a missing one, leaves the view model
        // unchanged.
        if (operation == "RES_OPERATION_ADD_UPDATE") {
            viewModel.upsertIngredient(ingredientData)
        } else if (operation == "RES_OPERATION_DELETE") {
            viewModel.removeIngredient(ingredientData.ingredientSlug)
        }
    }

    fun handleFishingAreaResult(result: ActivityResult) {
        val slug = result.data?.getStringExtra("RES_INGREDIENT_SLUG") ?: return
        // Fishing areas are stored as the ingredient's origins through the same call used for
        // regions.
        val areas = result.data?.getStringArrayListExtra("RES_SELECTION") ?: emptyList()

        viewModel.setIngredientOrigins(slug, areas)
    }

    /**
     * Confirm calls onConfirmNoOriginClick through its listener; cancel only dismisses the dialog.
     */
    private fun showNoOriginDialog() {
        AlertDialog.Builder(
            requireContext(),
            R.style.AppCompatAlertDialogStyleGreen
        )
            .setMessage(R.string.confirm_no_origin_question)
            .setPositiveButton(R.string._confirm, FoodOriginsDialogClickListener(this))
            .setNegativeButton(android.R.string.cancel, FoodOriginsDismissListener.INSTANCE)
            .show()
        }

    fun onConfirmNoOriginClick(dialog: DialogInterface, which: Int) {
        // Validates the step with the unspecified-origins flag and no ingredient list.
        activityViewModel.validateStep(EditField.FoodOrigin(unspecifiedOrigins = true))
        }

    companion object {
        /**
         * JvmStatic exposes this as a static method on the class, so Java code can call it without
         * the companion instance.
         */
        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /**
     * The branches are checked in order, so a custom ingredient always opens the editor whatever
     * its groups. Example: groups wild-fish and farmed-fish on a non-custom ingredient open the
     * fish type picker; wild-fish alone opens the fishing areas picker; farmed-fish alone or no
     * groups opens the regions picker.
     */
    private fun onOriginItemClick(slug: String) {
        val ingredient = viewModel.ingredientsOrigins.value
            ?.firstOrNull { it.ingredientSlug == slug }
            ?: return

        when {
            ingredient.isCustom -> {
                val context = requireContext()
                val recommendedRegions = ArrayList(viewModel.recommendedRegions.toList())
                val ingredientSlug = ingredient.ingredientSlug
                val ingredientName = ingredient.ingredientName
                // The current region codes, percentage and wild-fish flag are passed so the editor
                // opens prefilled with them.
                val origins = ArrayList(ingredient.regionCodes)
                val percentage = ingredient.percentage
                val isWildFish = ingredient.isWildFish
                val existingSlugs = viewModel.backendOrigins.map { it.ingredientSlug }
                val currentSlugs = viewModel.ingredientsOrigins.value?.map { it.ingredientSlug }
                    ?: emptyList()
                ingredientAddActivityResultLauncher.launch(
                    AddFoodOriginActivity.createIntent(
                        context = context,
                        backendOriginSlugs = existingSlugs,
                        recommendedRegions = recommendedRegions,
                        ingredientSlug = ingredientSlug,
                        ingredientName = ingredientName,
                        regions = origins,
                        percentage = percentage,
                        isWildFish = isWildFish,
                        alreadyAddedSlugs = currentSlugs,
                    ),
                )
            }

            // Both wild and farmed fish are possible: ask for the fish type first
            ingredient.groupSlugs.containsAll(listOf("wild-fish", "farmed-fish")) -> {
                // Its result comes back with the chosen group slug, which handleFishTypeResult
                // reads to choose the next picker.
                fishTypeSelectorActivityResultLauncher.launch(
                    FishTypeActivity.createIntent(
                        requireContext(),
                        ingredient.ingredientSlug,
                        ingredient.ingredientName,
                        listOf("wild-fish", "farmed-fish"),
                    )
                )
            }

            // Reached only when farmed-fish is not also present, since the branch above takes that
            // case.
            ingredient.groupSlugs.contains("wild-fish") -> {
                fishingAreaSelectorActivityResultLauncher.launch(
                    FishingAreasActivity.createIntent(
                        requireContext(),
                        ArrayList(ingredient.regionCodes),
                        ingredient.ingredientSlug,
                    )
                )
            }

            else -> {
                // The ingredient's region codes are the starting selection, and the recommended
                // regions are passed as well.
                regionsSelectorActivityResultLauncher.launch(
                    RegionsActivity.createIntent(
                        requireContext(),
                        ArrayList(ingredient.regionCodes),
                        ArrayList(viewModel.recommendedRegions.toList()),
                        ingredient.ingredientSlug,
                    )
                )
            }
        }
    }
}
