/*
 * Builds the rows of a fishing-area picker: optional suggested FAO areas for one ingredient's
 * fish, then all FAO areas, fishing subareas and oceans, each as a checkable row. The selected
 * codes and the search query live in two MutableLiveData fields, and both are registered as
 * sources of the displayedItems MediatorLiveData. The companion helpers rebuild the list from one
 * changed value plus the current value of the other, so the list reflects both. Property
 * initializers and init blocks run top to bottom.
 */
package io.talvilia.android.editProduct.origins

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import io.realm.RealmResults
import io.talvilia.android.Core.realm.FAOFishingArea
import io.talvilia.android.Core.realm.Fish
import io.talvilia.android.Core.realm.FishingSubarea
import io.talvilia.android.Core.realm.Ocean
import io.talvilia.android.R
import app.presentation.ReferenceDataRepository

class FishingAreasViewModel(
        environmentRepository: ReferenceDataRepository,
        savedStateHandle: SavedStateHandle,
        private val context: Context,
) : ViewModel() {

    private val ingredientSlug: String = savedStateHandle["ARGS_INGREDIENT_SLUG"] ?: ""

    /**
     * Codes chosen earlier arrive as an ArrayList in saved state and seed the mutable selection
     * set; a missing entry starts with nothing selected.
     */
    private val preselection: List<String> =
            savedStateHandle.get<ArrayList<String>>("ARGS_PRESELECTION")?.toList()
                    ?: emptyList()

    private var _isSearching = MutableLiveData(false)

    /**
     * Repeated calls with the same value emit once, e.g. true, true, false emits true then false.
     */
    private val isSearching: LiveData<Boolean> = _isSearching.distinctUntilChanged()

    private val _fishingAreasSelection = MutableLiveData(preselection.toMutableSet())

    private var fish : Fish? = environmentRepository.findFish(ingredientSlug)

    /**
     * The union drops areas listed in both sets; with no fish found both sides are empty, so there
     * are no suggestions.
     */
    private var recommendations =
            (fish?.sustainableAreas.orEmpty()).union(fish?.threatenedAreas.orEmpty())

    init {
        // Suggestions are only offered when there are few of them
        recommendations = when {
            // Example: 2 sustainable plus 3 threatened distinct areas give 5 and are kept; 4 plus
            // 3 give 7, which becomes empty.
            recommendations.size <= 5 -> recommendations
            else -> emptySet()
        }
    }

    private val _searchQuery = MutableLiveData("")

    companion object {
        // Pairs the new query with the current selection; applySelection mirrors this with the new
        // selection and the current query, so a change to one never drops the other.
        @JvmStatic
        fun applyQuery(
                displayedItems: MediatorLiveData<List<DataItem>>,
                model: FishingAreasViewModel,
                query: String,
        ) {
            val selected = model._fishingAreasSelection.value.orEmpty()

            displayedItems.value = model.buildItems(selected, query)
        }

        @JvmStatic
        fun applySelection(
                displayedItems: MediatorLiveData<List<DataItem>>,
                model: FishingAreasViewModel,
                selected: Set<String>,
        ) {
            val query = model._searchQuery.value.orEmpty()

            displayedItems.value = model.buildItems(selected, query)
        }
    }

    private val faoRegions: RealmResults<FAOFishingArea> = environmentRepository.faoFishingAreas()
    private val fishingSubArea : RealmResults<FishingSubarea> = environmentRepository.fishingSubareas()
    private val oceans : RealmResults<Ocean> = environmentRepository.oceans()

    private val displayedItems = MediatorLiveData<List<DataItem>>()

    private fun buildItems(
            selected: Set<String>,
            query: String,
    ): List<DataItem> {
        val items = ArrayList<DataItem>()

        // While searching the suggestion section is left out, and the same areas appear in the FAO
        // section instead.
        if (recommendations.isNotEmpty() && query.isEmpty()) {
            items.add(DataItem.Header(R.string._suggestions))
            items.addAll(recommendations.map {
                DataItem.CheckableLocation(it.displayNameWithCode, it.faoCode, selected.contains(it.faoCode))
            })

            items.add(DataItem.Divider)
        }

        items.add(DataItem.Header(R.string.fishing_areas))
        // Areas already shown as suggestions are listed here only while searching
        items.addAll(faoRegions.filter { area -> !(recommendations.any { it.faoCode == area.faoCode } && query.isEmpty())}.map {
            DataItem.CheckableLocation(it.displayNameWithCode, it.faoCode, selected.contains(it.faoCode))
        })
        items.add(DataItem.Divider)


        items.add(DataItem.Header(R.string.fishing_subareas))
        items.addAll(fishingSubArea.map {
            DataItem.CheckableLocation(it.name, it.identifier, selected.contains(it.identifier))
        })
        items.add(DataItem.Divider)
        items.add(DataItem.Header(R.string.oceans))
        items.addAll(oceans.map {
            DataItem.CheckableLocation(it.name, it.slug, selected.contains(it.slug))
        })

        // A query keeps only checkable rows whose shown name contains it, ignoring case, so
        // headers and dividers drop out. For FAO rows the shown name includes the code.
        return if (query.isNotEmpty()) {
            items.filter { it is DataItem.CheckableLocation && it.name.contains(query, ignoreCase = true) }
        } else {
            items
        }
    }

    /**
     * Placed after displayedItems and the repository lists are declared, since those fields are
     * still unset before their initializers run.
     */
    init {
        displayedItems.addSource(_searchQuery, FishingAreasQueryObserver(displayedItems, this))
        displayedItems.addSource(_fishingAreasSelection, FishingAreasSetObserver(displayedItems, this))
    }

    fun getDisplayedItems(): MediatorLiveData<List<DataItem>> = displayedItems

    fun getFishingAreasSelection(): Set<String> = _fishingAreasSelection.value.orEmpty()

    fun getIsSearching(): LiveData<Boolean> = isSearching

    fun setIsSearching(value: Boolean) {
        this._isSearching.value = value
    }

    fun setSearchQuery(query: String) {
        this._searchQuery.value = query
    }

    /**
     * The same set instance is changed in place and assigned back, which makes the LiveData notify
     * again; adding a code already present still re-emits.
     */
    fun setFishingAreaSelected(code: String, isSelected: Boolean) {
        val fishingAreasSelection = this._fishingAreasSelection.value

        if (isSelected) {
            fishingAreasSelection?.add(code)
            this._fishingAreasSelection.value = fishingAreasSelection
        } else {
            fishingAreasSelection?.remove(code)
            this._fishingAreasSelection.value = fishingAreasSelection
        }
    }
}
