/*
 * Lets the user edit where a product's ingredients come from and where it was manufactured, seeded
 * from the first EditField in saved state. Ingredient origins and manufacturing regions each live
 * in a MutableLiveData. Every mutator builds a fresh list and assigns it, so observers see a new
 * value. adaptorItems listens to both through the two observer objects, and buildDataItems turns
 * the pair into adapter rows, resolving region codes through environmentRepository. Mutators set
 * value directly, so LiveData requires them to run on the main thread.
 */
package io.talvilia.android.editProduct.origins

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.talvilia.android.R
import io.talvilia.android.ProductDetails.EcoFeatures.Continent
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.origins.FoodOriginsAdapter.DataItem
import app.presentation.ReferenceDataRepository
import java.util.Locale

class FoodOriginsViewModel(
    private val savedStateHandle: SavedStateHandle,
    val environmentRepository: ReferenceDataRepository,
    val context: Context
) : ViewModel() {

    /**
     * The as? check only confirms the saved value is an ArrayList. If the key is absent or holds
     * another type, fields is null and every list below starts empty.
     */
    private val fields = savedStateHandle.get<Any>("ARG_STEP_FIELDS") as? ArrayList<EditField<*>>

    /**
     * Only the first field is read. Any other field type also leaves field null.
     */
    val field = fields?.firstOrNull() as? EditField.FoodOrigin

    // Regions
    val recommendedRegions = arrayListOf(
        Locale.FRANCE.country,
        Continent.UE.code,
        Continent.AA.code,
    ).apply {
        // Unlinked regions go in front of the three fixed suggestions. For example, unlinked [X,
        // Y] gives [X, Y, FR, UE code, AA code].
        field?.value?.unlinkedRegions?.let { addAll(0, it) }
    }

    /**
     * Used only to seed _manufacturingRegions.
     */
    private val manufacturingRegions = field?.value?.manufacturedRegions ?: emptyList()

    /**
     * Keeps the full backend list, while the live list starts with at most
     * MAX_AUTO_ADD_INGREDIENT_SIZE entries. For example, 8 backend origins show 5 rows at first.
     */
    val backendOrigins = field?.value?.list ?: emptyList()

    private val _ingredientsOrigins =
        MutableLiveData<List<IngredientOriginData>>(backendOrigins.take(MAX_AUTO_ADD_INGREDIENT_SIZE))


    private val _manufacturingRegions = MutableLiveData<List<String>>(manufacturingRegions)

    // EXPORTED DATA
    val ingredientsOrigins: LiveData<List<IngredientOriginData>> = _ingredientsOrigins

    // TODO: find generic way to do this
    val adaptorItems = MediatorLiveData<List<DataItem>>().apply {
        // Each source change must rebuild the whole item list from that source's new value and the
        // other source's current value.
        addSource(ingredientsOrigins, FoodOriginsViewModelListObserver(this, this@FoodOriginsViewModel))
        addSource(_manufacturingRegions, FoodOriginsViewModelRegionsObserver(this, this@FoodOriginsViewModel))
    }


    fun setFishType(ingredientSlug: String, isWildFish: Boolean) {
        // Does nothing while the list is unset. An unknown slug still reassigns an unchanged copy,
        // which notifies observers again.
        val tempo = _ingredientsOrigins.value?.toMutableList() ?: return
        val index = tempo.indexOfFirst { it.ingredientSlug == ingredientSlug }
        if (index != -1) {
            val oldEntry = tempo[index]
            // Rebuilds the entry with every field kept except isWildFish.
            tempo[index] = IngredientOriginData(oldEntry.ingredientName, ingredientSlug, oldEntry.groupSlugs, oldEntry.regionCodes, isWildFish, oldEntry.percentage, oldEntry.isCustom)
        }
        _ingredientsOrigins.value = tempo
    }

    /**
     * The caller's list is stored as is, not copied.
     */
    fun setManufacturingRegions(manufacturingRegions: ArrayList<String>) {
        _manufacturingRegions.value = manufacturingRegions
    }

    fun setIngredientOrigins(ingredientSlug: String, origins: List<String>) {
        // Only the region codes of the matching entry change. An unknown slug leaves the list as
        // it was.
        val ingredients = _ingredientsOrigins.value?.toMutableList() ?: return

        // use index of predicate
        val index = ingredients.indexOfFirst { it.ingredientSlug == ingredientSlug }
        if (index != -1) {
            val oldEntry = ingredients[index]
            val newEntry = IngredientOriginData(oldEntry.ingredientName, ingredientSlug, oldEntry.groupSlugs,
                origins, oldEntry.isWildFish, oldEntry.percentage, oldEntry.isCustom)
            ingredients[index] = newEntry
        }

        _ingredientsOrigins.value = ingredients
    }

    fun removeIngredient(ingredientSlug: String) {
        // Drops every entry with this slug. A null value stays null.
        _ingredientsOrigins.value =
            _ingredientsOrigins.value?.filterTo(ArrayList()) { it.ingredientSlug != ingredientSlug }
    }

    fun upsertIngredient(ingredient: IngredientOriginData) {
        val origins = _ingredientsOrigins.value?.toMutableList() ?: return

        // use index of predicate
        val foundIndex = origins.indexOfFirst { it.ingredientSlug == ingredient.ingredientSlug }
        if (foundIndex == -1) {
            origins.add(ingredient)
        } else {
            origins[foundIndex] = ingredient
        }

        _ingredientsOrigins.value = origins
    }

    companion object {
        @JvmStatic
        fun combineFromFirstSource(liveData: MediatorLiveData<List<DataItem>>, model: FoodOriginsViewModel, origins: List<IngredientOriginData>) {
            // Manufacturing regions may still be null here; buildDataItems treats null like empty.
            liveData.value = model.buildDataItems(origins, model._manufacturingRegions.value)
        }

        @JvmStatic
        fun combineFromSecondSource(liveData: MediatorLiveData<List<DataItem>>, model: FoodOriginsViewModel, regions: List<String>) {
            // A missing ingredient list becomes empty, so regions alone can still produce rows.
            liveData.value = model.buildDataItems(model._ingredientsOrigins.value ?: emptyList(), regions)
        }

        const val MANUFACTURING_SLUG = "MANUFACTURING_SLUG"
        const val MAX_AUTO_ADD_INGREDIENT_SIZE = 5
    }

    /**
     * Rows come out as an optional manufacturing section, then an optional ingredient section,
     * then an add button if either section exists. For example, no regions and 2 ingredients give
     * Header, 2 FoodOrigin rows and AddButton, 4 items. Both empty gives an empty list with no
     * button.
     */
    fun buildDataItems(
        ingredientOriginData: List<IngredientOriginData>,
        manufacturingRegions: List<String>?
    ): List<DataItem> {
        val list = arrayListOf<DataItem>()

        if (!manufacturingRegions.isNullOrEmpty()) {
            list.add(DataItem.Header(R.string.manufacturing_title))

            val manufacturingString = context.getString(R.string.manufacturing_region)

            list.add(
                DataItem.FoodOrigin(
                    manufacturingString,
                    MANUFACTURING_SLUG,
                    manufacturingRegions
                        .map {
                            environmentRepository.toRegion(context, it)
                        },
                    false
                )
            )
        }
        if (ingredientOriginData.isNotEmpty()) {
            list.add(DataItem.Header(R.string.edit_product_take_origin_title))
            list.addAll(
                ingredientOriginData.map { data ->

                    DataItem.FoodOrigin(
                        data.ingredientName,
                        data.ingredientSlug,
                        data.regionCodes.map {
                            environmentRepository.toRegion(context, it)
                        },
                        data.isCustom,
                        data.percentage
                    )
                }
            )
        }
        if (list.isNotEmpty()) {
            // The button is omitted when there is nothing to show.
            list.add(DataItem.AddButton())
        }
        return list
    }

}
