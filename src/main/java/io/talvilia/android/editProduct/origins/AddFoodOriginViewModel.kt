/*
 * Keeps one ingredient origin being edited as a LiveData value and derives from it what the origin
 * form shows: region objects, whether to ask for a percentage and whether the validate and remove
 * buttons appear. setIngredient must run first, because every other setter copies the current
 * value with one field changed and does nothing while that value is still null.
 */
package io.talvilia.android.editProduct.origins

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.presentation.ReferenceDataRepository

class AddFoodOriginViewModel (environmentRepository: ReferenceDataRepository, val context: Context) : ViewModel() {

    private val _inputIngredient = MutableLiveData<IngredientOriginData>()
    val inputIngredient = _inputIngredient.distinctUntilChanged()

    /**
     * Each region code is turned into a region through the repository with the stored context,
     * keeping the order of regionCodes.
     */
    val inputRegions = _inputIngredient.map { ingredientOriginData ->
        ingredientOriginData.regionCodes.map {
            environmentRepository.toRegion(context, it)
        }
    }
    private val inputPercentage = _inputIngredient.map { it.percentage }

    var backendOriginSlugs: List<String>? = null
        private set

    /**
     * Example: with slug "x" and backend slugs ["x"] this gives false; with ["y"] or no list yet
     * it gives true; with an empty slug it gives false.
     */
    val displayPercentage = _inputIngredient.map {

        // Percentage is only asked for a selected ingredient that is not among the backend origin slugs
        if (it.ingredientSlug.isNotEmpty())
        {
            backendOriginSlugs?.contains(it.ingredientSlug) != true
        }
        else
            false
    }

    val displayValidationButton = _inputIngredient.map { it.ingredientSlug.isNotEmpty() && it.regionCodes.isNotEmpty() }

    private val _displayRemoveButton = MutableLiveData<Boolean>()
    val displayRemoveButton = _displayRemoveButton.distinctUntilChanged()

    fun setIngredient(ingredientName: String, ingredientSlug: String, groups: List<String>, regions: List<String>,
                      ingredientPercentage: Double?, isWildFish: Boolean, backendSlugs: List<String>) {

        // The backend slugs are stored before the new value is posted, so displayPercentage
        // already reads this list when it maps that value.
        backendOriginSlugs = backendSlugs

        // A newly set ingredient is always marked custom; the later setters keep whatever isCustom
        // they find.
        _inputIngredient.value = IngredientOriginData(ingredientName, ingredientSlug, groups, regions,
            isWildFish, ingredientPercentage, true)
        // The remove button shows only when an ingredient name was passed in, that is, when
        // editing an origin rather than starting an empty one.
        _displayRemoveButton.value = ingredientName != ""
    }

    fun updateIngredient(ingredientSlug: String, ingredientName: String, groups: List<String>, isWildFish: Boolean) {

        _inputIngredient.value?.let {
            // Picking another ingredient clears its regions and percentage, so the validate button
            // hides until regions are chosen again.
            _inputIngredient.value = IngredientOriginData(ingredientName, ingredientSlug, groups, emptyList(),
                isWildFish, null, it.isCustom)
        }
    }

    fun setFlag(isWildFish: Boolean) {

        _inputIngredient.value?.let {
            _inputIngredient.value = IngredientOriginData(it.ingredientName, it.ingredientSlug, it.groupSlugs, it.regionCodes, isWildFish, it.percentage, it.isCustom)
        }
    }

    fun setRegions(regions: List<String>) {

        _inputIngredient.value?.let {
            _inputIngredient.value = IngredientOriginData(it.ingredientName, it.ingredientSlug, it.groupSlugs, regions, it.isWildFish, it.percentage, it.isCustom)
        }
    }

    fun setPercentage(percentageInput: String?) {

        _inputIngredient.value?.let {
            // Text that is not a number, such as "abc", or null stores a null percentage; "12.5"
            // stores 12.5.
            _inputIngredient.value = IngredientOriginData(it.ingredientName, it.ingredientSlug, it.groupSlugs, it.regionCodes, it.isWildFish,
                percentageInput?.toDoubleOrNull(), it.isCustom)
        }
    }
}
